/*
 * Writes the DataSet element for a Confirmation. It first writes an inline Id wrapper with a type
 * child fixed to STRP, then the content block that cnttTag builds from the same Confirmation.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.TpTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import org.xmlpull.v1.XmlSerializer

internal class DataSetTag(
    private val tpTag: TpTag = TpTag(),
    private val cnttTag: CnttTag = CnttTag()
) : AbstractTag<Confirmation>() {

    override val tag: String = "DataSet"

    override fun serialize(xml: XmlSerializer, data: Confirmation?) {
        xml.openAndCloseTag(tag) {
            xml.openAndCloseTag(TAG_ID) {
                tpTag.serialize(xml, TAG_TP_VALUE)
            }

            // This runs after the Id wrapper closes, so the content is a sibling of Id, not nested
            // inside it. A null Confirmation is passed on unchanged.
            cnttTag.serialize(xml, data)
        }
    }

    companion object {
        private const val TAG_ID = "Id"
        private const val TAG_TP_VALUE = "STRP"
    }
}
