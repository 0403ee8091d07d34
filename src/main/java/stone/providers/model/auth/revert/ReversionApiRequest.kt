/*
 * Adapts the local transaction, merchant and device models and a cancellation reason into the
 * SDK's reversion request. A single object implements the request and all three nested info
 * interfaces, so each nested accessor returns this object. Every field getter reads through to the
 * matching wrapped data class on each call. The reason is translated constant by constant into the
 * API enum.
 */
package stone.providers.model.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.util.Date

/**
 * Equality, hashing and toString come only from the four constructor properties, not from the
 * overridden getters.
 */
data class ReversionApiRequest(

    val transactionInfoData: TransactionInfo,

    val merchantInfoData: MerchantInfo,

    val deviceInfoData: DeviceInfo,

    val reason: CancellationReason

) : ApiReversionRequest, ApiTransactionInfo, ApiMerchantInfo, ApiDeviceInfo {

    // The request itself serves as transaction, merchant and device info; currency uses the interface default.
    override val transactionInfo: ApiTransactionInfo get() = this

    /**
     * The getters keep no state of their own, so the request always reflects whatever the wrapped
     * objects hold.
     */
    override val transactionKey: String get() = transactionInfoData.key

    override val isCapture: Boolean get() = transactionInfoData.isCapture

    override val amount: String get() = transactionInfoData.amount

    override val transactionDateTime: Date get() = transactionInfoData.transactionDateTime

    override val merchantInfo: ApiMerchantInfo get() = this

    override val id: String get() = merchantInfoData.id

    override val deviceInfo: ApiDeviceInfo get() = this

    override val serialNumber: String get() = deviceInfoData.serialNumber

    override val manufacturer: String get() = deviceInfoData.manufacturer

    override val model: String get() = deviceInfoData.model

    /**
     * The when has no else branch, so adding a CancellationReason constant breaks compilation
     * until it is mapped here.
     */
    override val cancellationReason: ApiCancellationReason get() = when (reason) {
        CancellationReason.CUSTOMER_CANCELLATION -> ApiCancellationReason.CUSTOMER_CANCELLATION
        CancellationReason.UNKNOWN_ERROR -> ApiCancellationReason.UNKNOWN_ERROR
        CancellationReason.SUSPECTED_MALFUNCTION -> ApiCancellationReason.SUSPECTED_MALFUNCTION
        CancellationReason.CARD_REMOVED_BEFORE_COMPLETION -> ApiCancellationReason.CARD_REMOVED_BEFORE_COMPLETION
        CancellationReason.UNABLE_TO_DELIVER_POS -> ApiCancellationReason.UNABLE_TO_DELIVER_POS
        CancellationReason.INVALID_RESPONSE -> ApiCancellationReason.INVALID_RESPONSE
        CancellationReason.TRANSACTION_TIMEOUT -> ApiCancellationReason.TRANSACTION_TIMEOUT
        CancellationReason.ICC_DECLINED -> ApiCancellationReason.ICC_DECLINED
        CancellationReason.NOT_FOUND -> ApiCancellationReason.NOT_FOUND
    }
}
