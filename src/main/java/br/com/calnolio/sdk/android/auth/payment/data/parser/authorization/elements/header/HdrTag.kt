/*
 * Only the initiating party depends on the ApiAppInfo; the message function and protocol version
 * are constants, written in that order ahead of it.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo
import org.xmlpull.v1.XmlSerializer

/**
 * Writes the message header <Hdr>: message function (authorisation request), protocol version and
 * the initiating party, the client app.
 */
internal class HdrTag(
    private val initgPtyTag: InitgPtyTag = InitgPtyTag()
) : AbstractTag<ApiAppInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiAppInfo?) {
        openAndCloseTag(xml, TAG) {
            // The two constants are written even when data is null; only the initiating party tag
            // receives the null.
            doSerialize(xml, TAG_MESSAGE_FUNCTION, MESSAGE_FUNCTION)
            doSerialize(xml, TAG_PROTOCOL_VERSION, PROTOCOL_VERSION)
            initgPtyTag.serialize(xml, data)
        }
    }

    /**
     * Element names and their fixed contents; changing a value here changes every header written.
     */
    companion object {
        private const val TAG = "Hdr"
        private const val TAG_MESSAGE_FUNCTION = "MsgFctn"
        private const val TAG_PROTOCOL_VERSION = "PrtcolVrsn"
        private const val MESSAGE_FUNCTION = "AUTQ"
        private const val PROTOCOL_VERSION = "2.0"
    }
}
