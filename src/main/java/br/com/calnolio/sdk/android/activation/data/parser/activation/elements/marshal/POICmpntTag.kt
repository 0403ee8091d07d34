/*
 * Writes the POICmpnt element twice from one Activation request. The first copy carries the
 * terminal type plus the pin pad's manufacturer, model and serial number. The second copy carries
 * the merchant type, a fixed provider id and the stone code. Both copies share the same Tp,
 * PrvdrId and Id tag objects, and only serialize is overridden.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.IdTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.PrvdrIdTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SrlNbTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.TpTag
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import org.xmlpull.v1.XmlSerializer

class POICmpntTag(
    private val tpTag: TpTag = TpTag(),
    private val prvdrIdTag: PrvdrIdTag = PrvdrIdTag(),
    private val idTag: IdTag = IdTag(),
    private val srlNbTag: SrlNbTag = SrlNbTag()
) : AbstractTag<Activation>() {

    override val tag: String = "POICmpnt"

    // Writes two components: the terminal (pin pad) and the merchant (stone code).
    override fun serialize(xml: XmlSerializer, data: Activation?) {
        xml.openAndCloseTag(tag) {
            tpTag.serialize(xml, TAG_TP_VALUE_TERM)

            xml.openAndCloseTag(TAG_ID) {
                // The ?. chains pass null to each child when data or pinPadInfo is null, and how
                // null gets written is left to that child tag.
                prvdrIdTag.serialize(xml, data?.pinPadInfo?.manufacturer)
                idTag.serialize(xml, data?.pinPadInfo?.model)
                srlNbTag.serialize(xml, data?.pinPadInfo?.serialNumber)
            }
        }

        // This copy reuses the same child tag objects, and its Id has no serial number child.
        xml.openAndCloseTag(tag) {
            tpTag.serialize(xml, TAG_TP_VALUE_MRPR)

            xml.openAndCloseTag(TAG_ID) {
                prvdrIdTag.serialize(xml, TAG_PRVDRID_MRPR)
                idTag.serialize(xml, data?.stoneCode)
            }
        }
    }

    companion object {
        private const val TAG_ID = "Id"
        private const val TAG_TP_VALUE_TERM = "TERM"
        private const val TAG_TP_VALUE_MRPR = "MRPR"
        private const val TAG_PRVDRID_MRPR = "STONECODE"
    }
}
