/*
 * Writes a fixed header element named Hdr into an XmlSerializer. Inside it go a message-function
 * child with the constant code CCAQ and then a protocol-version child, both written by injected
 * child tag writers.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.MsgFctnTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.PrtcolVrsnTag
import org.xmlpull.v1.XmlSerializer

/**
 * Both child writers can be passed in through the constructor, and each defaults to a fresh
 * instance when none is given.
 */
internal class HdrTag(
    private val msgFctnTag: MsgFctnTag = MsgFctnTag(),
    private val prtcolVrsnTag: PrtcolVrsnTag = PrtcolVrsnTag()
) : AbstractTag<Void>() {
    /**
     * The data argument is ignored because the header content is fixed, so callers can pass null.
     */
    override fun serialize(xml: XmlSerializer, data: Void?) {
        xml.openAndCloseTag(TAG) {
            // The order of these two calls sets the order of the children in the output: message
            // function first, then protocol version.
            msgFctnTag.serialize(xml, MESSAGE_FUNCTION)
            prtcolVrsnTag.serialize(xml)
        }
    }

    companion object {
        private const val TAG = "Hdr"
        private const val MESSAGE_FUNCTION = "CCAQ"
    }
}
