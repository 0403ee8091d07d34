/*
 * Writes the TxDtls element with the currency, then the total amount, then the cancellation reason
 * code, each through its own child tag.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class TxDtlsTag(
    private val ccyTag: CcyTag = CcyTag(),
    private val ttlAmtTag: TtlAmtTag = TtlAmtTag(),
    private val rsnTag: RsnTag = RsnTag(),
) : AbstractTag<InternalCancellation>() {
    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        openAndCloseTag(xml, TAG) {
            data?.transactionInfo.let {
                ccyTag.serialize(xml, it?.currency)
                ttlAmtTag.serialize(xml, it?.amount)
            }
            // toString on the nullable code turns a missing reason or code into the text "null"
            // instead of skipping the element.
            data?.cancellationReason?.code.toString().let { reason ->
                rsnTag.serialize(xml, reason)
            }
        }
    }

    companion object {
        private const val TAG = "TxDtls"
    }
}
