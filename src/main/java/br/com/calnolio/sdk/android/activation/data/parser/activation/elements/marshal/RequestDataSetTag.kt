/*
 * Writes the DataSet element of an activation request. It holds an Id child with the fixed type
 * value written by TpTag, then whatever RequestCnttTag produces from the same Activation. Both
 * child writers come in through the constructor.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.TpTag
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import org.xmlpull.v1.XmlSerializer

internal class RequestDataSetTag(
    private val cnttTag: RequestCnttTag = RequestCnttTag(),
    private val tpTag: TpTag = TpTag()
) : AbstractTag<Activation>() {

    companion object {
        private const val TAG_ID = "Id"
        private const val TAG_TP_VALUE = "STRP"
    }

    override val tag = "DataSet"

    override fun serialize(xml: XmlSerializer, data: Activation?) {
        openAndCloseTag(xml, tag) {
            openAndCloseTag(xml, TAG_ID) {
                tpTag.serialize(xml, TAG_TP_VALUE)
            }
            // The Activation is passed on unchanged, even when null, so RequestCnttTag alone
            // decides what a missing request produces.
            cnttTag.serialize(xml, data)
        }
    }
}
