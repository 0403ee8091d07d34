/*
 * Writes DataSetReqrd with a nested Id element holding one type child set to MGTP. The Id wrapper
 * is written inline with openAndCloseTag rather than through its own tag class, and no output
 * depends on the data argument.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.TpTag
import org.xmlpull.v1.XmlSerializer

class DataSetReqrdTag(private val tpTag: TpTag = TpTag()) : AbstractTag<Nothing?>() {

    override val tag: String = "DataSetReqrd"

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(tag) {
            xml.openAndCloseTag(TAG_ID) {
                tpTag.serialize(xml, TAG_TP_VALUE)
            }
        }
    }

    companion object {
        private const val TAG_ID = "Id"
        private const val TAG_TP_VALUE = "MGTP"
    }
}
