/*
 * Writes the DataSetReqrd element as a nested Id element that holds one Tp child set to a fixed
 * constant. Only serialize is overridden, and its Nothing data argument can only be null.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.TpTag
import org.xmlpull.v1.XmlSerializer

class DataSetReqrdTag(
    private val tpTag: TpTag = TpTag()
) : AbstractTag<Nothing>() {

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
        private const val TAG_TP_VALUE = "MRPR"
    }
}
