/*
 * Writes a POICmpnt element for the terminal component. It contains a type child fixed to TERM,
 * then an Id group with item number 1 and the pin pad's manufacturer, model and serial number
 * taken from the Confirmation. Child tags come in through the constructor with defaults, so each
 * can be replaced.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.IdTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.ItmNbTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.PrvdrIdTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.SrlNbTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.TpTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import org.xmlpull.v1.XmlSerializer

class POICmpntTag(
    internal val itmNbTag: ItmNbTag = ItmNbTag(),
    internal val tpTag: TpTag = TpTag(),
    internal val prvdrIdTag: PrvdrIdTag = PrvdrIdTag(),
    internal val idTag: IdTag = IdTag(),
    internal val srlNbTag: SrlNbTag = SrlNbTag()
) : AbstractTag<Confirmation>() {

    override val tag: String
        get() = "POICmpnt"

    override fun serialize(xml: XmlSerializer, data: Confirmation?) {
        xml.openAndCloseTag(tag) {
            tpTag.serialize(xml, TAG_TP_VALUE)
            xml.openAndCloseTag(TAG_ID) {
                itmNbTag.serialize(xml, TAG_ITMNB_VALUE)
                // These three values are read through safe calls, so a null Confirmation or a null
                // pinPadInfo hands null to the child tag, and what gets written then depends on
                // that child's serialize.
                prvdrIdTag.serialize(xml, data?.pinPadInfo?.manufacturer)
                idTag.serialize(xml, data?.pinPadInfo?.model)
                srlNbTag.serialize(xml, data?.pinPadInfo?.serialNumber)
            }
        }
    }

    companion object {

        private const val TAG_TP_VALUE = "TERM"
        private const val TAG_ID = "Id"
        private const val TAG_ITMNB_VALUE = "1"
    }
}
