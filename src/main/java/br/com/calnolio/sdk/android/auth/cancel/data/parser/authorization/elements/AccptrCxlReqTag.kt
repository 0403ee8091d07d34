/*
 * Writes the cancellation request element: the header, then a CxlReq element holding the
 * environment and then the transaction. The child writers are injectable through the internal
 * constructor, and the public constructor builds the default ones.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt.EnvtTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.TxTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.header.HdrTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Writes <AccptrCxlReq>: the header (message function CCAQ), then the cancellation request body
 * (environment and transaction).
 */
class AccptrCxlReqTag internal constructor(
    private val hdrTag: HdrTag,
    private val envtTag: EnvtTag,
    private val txTag: TxTag
) : AbstractTag<InternalCancellation>() {

    constructor() : this(HdrTag(), EnvtTag(), TxTag())

    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        xml.openAndCloseTag(TAG) {
            // The header takes no data and is written with the one-argument serialize.
            hdrTag.serialize(xml)
            xml.openAndCloseTag(TAG_CANCELLATION_REQUEST) {
                // The same InternalCancellation, which may be null, is passed to both writers, and
                // each picks out the fields it needs.
                envtTag.serialize(xml, data)
                txTag.serialize(xml, data)
            }
        }
    }

    companion object {
        private const val TAG = "AccptrCxlReq"
        private const val TAG_CANCELLATION_REQUEST = "CxlReq"
    }
}
