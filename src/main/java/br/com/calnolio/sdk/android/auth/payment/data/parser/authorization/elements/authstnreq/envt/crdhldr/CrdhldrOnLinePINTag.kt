/*
 * Writes the CrdhldrOnLinePIN element only when the card's authentication mode is ONLINE_PIN, with
 * the PIN format followed by the encrypted PIN block built from the request's encryption data.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiAuthenticationModeEnum
import org.xmlpull.v1.XmlSerializer

class CrdhldrOnLinePINTag(
    private val pinFrmtTag: PINFrmtTag = PINFrmtTag(),
    private val ncrptdPINBlckTag: NcrptdPINBlckTag = NcrptdPINBlckTag(),
) : AbstractTag<ApiRequest>() {

    companion object {
        private const val TAG = "CrdhldrOnLinePIN"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        if (data?.card?.authenticationMode != ApiAuthenticationModeEnum.ONLINE_PIN) return
        xml.openAndCloseTag(TAG) {
            // Called without request data, so the format written comes from PINFrmtTag alone.
            pinFrmtTag.serialize(xml)
            ncrptdPINBlckTag.serialize(xml, data.encryptionData)
        }
    }
}
