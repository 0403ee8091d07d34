/*
 * Writes a TxCaptr element holding the capture flag as text, through the inherited doSerialize.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class TxCaptrTag : AbstractTag<Boolean>() {
    override fun serialize(xml: XmlSerializer, data: Boolean?) {
        doSerialize(xml, TAG, isToCapture(data))
    }

    /**
     * A null flag becomes "true", so a missing flag is sent as capture.
     */
    private fun isToCapture(isToCapture: Boolean?) = isToCapture?.toString() ?: true.toString()

    companion object {
        private const val TAG = "TxCaptr"
    }
}
