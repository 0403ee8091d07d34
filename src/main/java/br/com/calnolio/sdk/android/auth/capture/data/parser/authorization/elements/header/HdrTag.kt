/*
 * Writes the Hdr element. Its first child is the message-function element, holding the fixed CMPV
 * code, and its second is the protocol-version element. Both child tags are injected with
 * defaults, and no input data is used.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.MsgFctnTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.PrtcolVrsnTag
import org.xmlpull.v1.XmlSerializer

/**
 *HEADER message type
 */
internal class HdrTag(
    private val msgFctnTag: MsgFctnTag = MsgFctnTag(),
    private val prtcolVrsnTag: PrtcolVrsnTag = PrtcolVrsnTag()
) : AbstractTag<Void?>() {
    override fun serialize(xml: XmlSerializer, data: Void?) {
        openAndCloseTag(xml, TAG) {
            // The order of these calls sets the order of the elements in the output, so the
            // message function always comes before the protocol version.
            msgFctnTag.serialize(xml, MESSAGE_FUNCTION)
            prtcolVrsnTag.serialize(xml)
        }
    }

    companion object {
        private const val TAG = "Hdr"

        /**
         * Message function written in the header.
         */
        private const val MESSAGE_FUNCTION = "CMPV"
    }
}
