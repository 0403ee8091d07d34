/*
 * Writes the reason code as text through doSerialize, so a null reason still produces an empty Rsn
 * element instead of leaving it out.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <Rsn>: the cancellation reason code.
 */
class RsnTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data)

    companion object {
        private const val TAG = "Rsn"
    }
}
