/*
 * Writes the PmtCntxt element from the request's card and transaction parts, in this order: the
 * entry mode value, the fallback indicator, and the transaction channel.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.cntxt

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

internal class PmtCntxtTag(
    private val cardDataNtryMdTag: CardDataNtryMdTag = CardDataNtryMdTag(),
    private val fllbckIndTag: FllbckIndTag = FllbckIndTag(),
    private val txChanlTag: TxChanlTag = TxChanlTag()
) : AbstractTag<ApiRequest>() {
    companion object {
        private const val TAG = "PmtCntxt"
    }

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        openAndCloseTag(xml, TAG) {
            val card = data?.card
            val transaction = data?.transaction

            // This is called even when the card or its entry mode is null.
            cardDataNtryMdTag.serialize(xml, card?.entryMode?.value)
            fllbckIndTag.serialize(xml, transaction?.isFallbackEnabled)

            // Unlike the other two children, TxChanlTag is not called at all when the channel is
            // null.
            transaction?.transactionChannel?.let {
                txChanlTag.serialize(xml, it)
            }
        }
    }
}
