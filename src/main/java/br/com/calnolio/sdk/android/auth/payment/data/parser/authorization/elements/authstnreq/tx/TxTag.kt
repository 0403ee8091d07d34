/*
 * Writes the Tx element of a request, emitting the capture flag, transaction id, initiator id and
 * details in that fixed order.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls.TxDtlsTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest

import org.xmlpull.v1.XmlSerializer

internal class TxTag(
    private val txCaptrTag: TxCaptrTag = TxCaptrTag(),
    private val txIdTag: TxIdTag = TxIdTag(),
    private val initrTxIdTag: InitrTxIdTag = InitrTxIdTag(),
    private val txDtlsTag: TxDtlsTag = TxDtlsTag()
) : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.apply {
            openAndCloseTag(TAG) {
                val transaction = data?.transaction
                // transaction is null when either data or its transaction is null, and the capture
                // child then receives null.
                txCaptrTag.serialize(xml, transaction?.isToCapture)
                txIdTag.serialize(xml)
                initrTxIdTag.serialize(xml, transaction?.initiatorId)
                // Unlike its siblings, the details tag receives the whole request rather than the
                // transaction.
                txDtlsTag.serialize(xml, data)
            }
        }
    }

    companion object {
        private const val TAG = "Tx"
    }
}
