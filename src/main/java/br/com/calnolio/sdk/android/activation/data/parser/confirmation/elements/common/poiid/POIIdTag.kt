/*
 * Writes the POIId element for a Confirmation. Inside the openAndCloseTag block it emits three
 * children in a fixed order: the id child with the confirmation's merchantId, then the type child
 * and the issuer child, both with constant values from the companion object. The three child
 * writers are constructor defaults, so other instances can be passed in.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.poiid

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.IdTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.TpTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import org.xmlpull.v1.XmlSerializer

internal class POIIdTag(
    private val idTag: IdTag = IdTag(),
    private val tpTag: TpTag = TpTag(),
    private val issrTag: IssrTag = IssrTag()
) : AbstractTag<Confirmation>() {

    override val tag: String = "POIId"

    override fun serialize(xml: org.xmlpull.v1.XmlSerializer, data: Confirmation?) {
        xml.openAndCloseTag(tag) {
            // A null Confirmation passes null on to idTag instead of skipping the child.
            idTag.serialize(xml, data?.merchantId) // Aqui entra o valor do da merchantId.
            tpTag.serialize(xml, TAG_TP_VALUE)
            issrTag.serialize(xml, TAG_ISSR_VALUE)
        }
    }

    companion object {
        private const val TAG_TP_VALUE = "OPOI"
        private const val TAG_ISSR_VALUE = "TMGT"
    }
}
