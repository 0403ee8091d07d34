package stone.providers.model.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.util.Date

/**
 * Adapts the plain model classes to the API interfaces; each getter reads straight from the nested
 * data class, so nothing is copied or validated here.
 */
data class ReversionApiRequest(

    val transactionInfo: TransactionInfo,

    val merchantInfo: MerchantInfo,

    val deviceInfo: DeviceInfo,

    val reason: CancellationReason

) : ApiReversionRequest, ApiTransactionInfo, ApiMerchantInfo, ApiDeviceInfo {

    // The request itself serves as transaction, merchant and device info; currency uses the interface default.
    override fun getTransactionInfo(): ApiTransactionInfo = this

    override fun getTransactionKey(): String = transactionInfo.key

    override fun isCapture(): Boolean = transactionInfo.isCapture

    override fun getAmount(): String = transactionInfo.amount

    /**
     * The same mutable Date instance is handed over, so later changes by the caller show through.
     */
    override fun getTransactionDateTime(): Date = transactionInfo.transactionDateTime

    override fun getMerchantInfo(): ApiMerchantInfo = this

    override fun getId(): String = merchantInfo.id

    override fun getDeviceInfo(): ApiDeviceInfo = this

    override fun getSerialNumber(): String = deviceInfo.serialNumber

    override fun getManufacturer(): String = deviceInfo.manufacturer

    override fun getModel(): String = deviceInfo.model

    /**
     * This `when` is exhaustive over CancellationReason, so adding an enum value without a branch
     * here breaks compilation and keeps both enums aligned.
     */
    override fun getCancellationReason(): ApiCancellationReason = when (reason) {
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
