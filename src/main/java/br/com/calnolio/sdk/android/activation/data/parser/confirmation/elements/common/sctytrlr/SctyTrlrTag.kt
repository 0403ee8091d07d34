/*
 * Writes the SctyTrlr element with one content-type child set to DATA. The Nothing? type argument
 * means callers can only pass null, and data is never read.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.sctytrlr

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import org.xmlpull.v1.XmlSerializer

class SctyTrlrTag(
    private val cnttTpTag: CnttTpTag = CnttTpTag()
) : AbstractTag<Nothing?>() {

    override val tag = "SctyTrlr"

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(tag) {
            cnttTpTag.serialize(xml, TAG_CNTT_TP)
        }
    }

    companion object {
        private const val TAG_CNTT_TP = "DATA"
    }
}
