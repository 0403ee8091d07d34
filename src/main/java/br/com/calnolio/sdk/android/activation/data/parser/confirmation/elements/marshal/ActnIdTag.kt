/*
 * Writes the ActnId element: an action-type child fixed to DWNL, then the DataSetId block, in that
 * order. Both writers take Nothing?, so no request data reaches this subtree.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.ActnTpTag
import org.xmlpull.v1.XmlSerializer

internal class ActnIdTag(
    private val actnTpTag: ActnTpTag = ActnTpTag(),
    private val dataSetIdTag: DataSetIdTag = DataSetIdTag()
) : AbstractTag<Nothing?>() {

    override val tag: String = "ActnId"

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(tag) {
            actnTpTag.serialize(xml, TAG_ACTNTP_VALUE)
            // Called with no data argument, which is fine because DataSetIdTag never reads its
            // data.
            dataSetIdTag.serialize(xml)
        }
    }

    companion object {
        private const val TAG_ACTNTP_VALUE = "DWNL"
    }
}
