/*
 * Writes the Tx element for a capture request. It contains a TxId with a generated time and
 * reference, then OrgnlTx holding the receipt id built from the transaction key, then the
 * transaction details from the full request. The serializer emits elements in call order, so
 * reordering these calls reorders the output.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.txdtls.TxDtlsTag
import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest

import org.xmlpull.v1.XmlSerializer

class TxTag(
    internal val txIdTag: TxIdTag = TxIdTag(),
    internal val rcptTxIdTag: RcptTxIdTag = RcptTxIdTag(),
    internal val txDtlsTag: TxDtlsTag = TxDtlsTag()
) : AbstractTag<ApiCaptureRequest>() {
    companion object {
        private const val TAG = "Tx"
        private const val ORIGINAL_TRANSACTION_TAG = "OrgnlTx"
    }

    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {
        with(xml) {
            openAndCloseTag(TAG) {
                val transactionInfo = data?.transactionInfo
                // Called without data because TxIdTag generates its own values.
                txIdTag.serialize(this)

                openAndCloseTag(ORIGINAL_TRANSACTION_TAG) {
                    rcptTxIdTag.serialize(this, transactionInfo?.transactionKey)
                }

                txDtlsTag.serialize(this, data)
            }
        }
    }

}
