/*
 * Writes the completion advice element. The header comes first, then a CmpltnAdvc element that
 * holds the environment followed by the transaction, in that fixed order. The child writers come
 * in through the internal constructor, and the public constructor creates the default ones.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.envt.EnvtTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.TxTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.header.HdrTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import org.xmlpull.v1.XmlSerializer

/**
 * Writes <AccptrCmpltnAdvc>: the header, then the completion advice body (environment and
 * transaction).
 */
class AccptrCmpltnAdvcTag internal constructor(
    private val hdrTag: HdrTag,
    private val envtTag: EnvtTag,
    private val txTag: TxTag
) : AbstractTag<ApiCaptureRequest>() {

    constructor() : this(HdrTag(), EnvtTag(), TxTag())

    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {
        xml.openAndCloseTag(TAG) {
            // The header needs no request data, so it is written with the one-argument serialize.
            hdrTag.serialize(xml)
            xml.openAndCloseTag(TAG_COMPLETION_ADVICE) {
                // The same request, which may be null, goes to both the environment writer and the
                // transaction writer, and each takes its own fields.
                envtTag.serialize(xml, data)
                txTag.serialize(xml, data)
            }
        }
    }

    companion object {
        private const val TAG = "AccptrCmpltnAdvc"
        private const val TAG_COMPLETION_ADVICE = "CmpltnAdvc"
    }
}
