/*
 * Writes the TxCaptr element as the text form of the capture flag.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag

import org.xmlpull.v1.XmlSerializer

internal class TxCaptrTag : AbstractTag<Boolean>() {

    override fun serialize(xml: XmlSerializer, data: Boolean?) {
        // true gives "true", false gives "false", and null falls back to "true".
        xml.doSerialize(TAG, data.isToCapture())
    }

    // Capture defaults to true when not specified
    private fun Boolean?.isToCapture(): String {
        this?.toString()?.let {
            return it
        }
        return true.toString()
    }

    companion object {
        private const val TAG = "TxCaptr"
    }
}
