/*
 * Writes a point-of-interaction component description from ApiPinPadInfo as XML. It produces a
 * Cmpnt element holding an Id group (manufacturer, model, serial number) and an Sts group (version
 * number). Each field is passed to its own child tag serializer, and the children are written in
 * call order, so the emitted element order follows the statements below.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.poi

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.PrvdrIdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.SrlNbTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.VrsnNbTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiPinPadInfo

import org.xmlpull.v1.XmlSerializer

internal class CmpntTag(
    private val prvdrIdTag: PrvdrIdTag = PrvdrIdTag(),
    private val idTag: IdTag = IdTag(),
    private val srlNbTag: SrlNbTag = SrlNbTag(),
    private val vrsnNbTag: VrsnNbTag = VrsnNbTag()
) : AbstractTag<ApiPinPadInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiPinPadInfo?) {
        xml.apply {
            openAndCloseTag(TAG_CMPNT) {
                openAndCloseTag(TAG_ID) {
                    // When data is null, each child is still called with null, so what appears for
                    // a missing pin pad is up to the child tags.
                    prvdrIdTag.serialize(xml, data?.manufacturer)
                    idTag.serialize(xml, data?.model)
                    srlNbTag.serialize(xml, data?.serialNumber)
                }
                openAndCloseTag(TAG_STS) {
                    vrsnNbTag.serialize(xml, data?.versionNumber)
                }
            }
        }
    }

    companion object {
        private const val TAG_CMPNT = "Cmpnt"
        private const val TAG_ID = "Id"
        private const val TAG_STS = "Sts"
    }
}
