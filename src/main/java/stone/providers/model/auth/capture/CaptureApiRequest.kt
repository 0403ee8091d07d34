/*
 * Adapts the merchant and transaction models to the SDK's capture request interfaces; one object
 * implements all three, so the nested lookups return itself.
 */
package stone.providers.model.auth.capture

import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiTransactionInfo

data class CaptureApiRequest(
    private val merchantInfo: MerchantInfo,
    private val transactionInfo: TransactionInfo
) : ApiCaptureRequest, ApiMerchantInfo, ApiTransactionInfo {

    /**
     * Both getters return this, so getTransactionInfo().amount reads transactionInfo.amount
     * through the delegating properties below.
     */
    override fun getTransactionInfo(): ApiTransactionInfo {
        return this
    }

    override fun getMerchantInfo(): ApiMerchantInfo {
        return this
    }

    override fun getId(): String = merchantInfo.id
    override val transactionKey: String get() = transactionInfo.transactionKey
    override val amount: String get() = transactionInfo.amount

}
