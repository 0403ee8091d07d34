/*
 * Writes FllbckInd only when fallback is true; null and false both write nothing, so a written
 * element always has the text "true".
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

internal class FllbckIndTag : AbstractTag<Boolean>() {
    companion object {
        private const val TAG = "FllbckInd"
    }

    override fun serialize(xml: XmlSerializer, data: Boolean?) {
        data ?: return
        if (!data) return

        doSerialize(xml, TAG, data.toString())
    }
}
