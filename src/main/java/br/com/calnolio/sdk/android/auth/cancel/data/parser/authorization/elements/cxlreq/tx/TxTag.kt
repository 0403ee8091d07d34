/*
 * Builds the Tx element of a cancellation request by calling child tag serializers in a fixed
 * order: the capture flag, then the transaction id from the transaction date-time, then an OrgnlTx
 * wrapper with the original transaction key, then the details block. Child tags can be swapped
 * through the constructor.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.txdtls.TxDtlsTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import org.xmlpull.v1.XmlSerializer

class TxTag(
    private val txCaptrTag: TxCaptrTag = TxCaptrTag(),
    private val txIdTag: TxIdTag = TxIdTag(),
    private val initrTxIdTag: InitrTxIdTag = InitrTxIdTag(),
    private val rcptTxIdTag: RcptTxIdTag = RcptTxIdTag(),
    private val txDtlsTag: TxDtlsTag = TxDtlsTag(),
) : AbstractTag<InternalCancellation>() {
    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        openAndCloseTag(xml, TAG) {
            // This uses let, not ?.let, so the block runs even when data or its transaction info
            // is null, and each child then receives null.
            data?.transactionInfo.let { transaction ->
                txCaptrTag.serialize(xml, transaction?.isCapture)
                txIdTag.serialize(xml, transaction?.transactionDateTime)

                openAndCloseTag(xml, ORIGINAL_TRANSACTION_TAG) {
                    // A customer cancellation writes the key as RcptTxId, and any other reason,
                    // including null, writes it as InitrTxId.
                    when (data?.cancellationReason) {
                        ApiCancellationReason.CUSTOMER_CANCELLATION -> {
                            rcptTxIdTag.serialize(xml, transaction?.transactionKey)
                        }

                        else -> {
                            initrTxIdTag.serialize(xml, transaction?.transactionKey)
                        }
                    }
                }

                txDtlsTag.serialize(xml, data)
            }
        }
    }

    companion object {
        private const val TAG = "Tx"
        private const val ORIGINAL_TRANSACTION_TAG = "OrgnlTx"
    }
}
