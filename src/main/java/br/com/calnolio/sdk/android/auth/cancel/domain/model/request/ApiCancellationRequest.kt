package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

/**
 * Cancellation of an approved transaction.
 */
interface ApiCancellationRequest {
    val transactionInfo: ApiTransactionInfo
    val merchantInfo: ApiMerchantInfo
    val deviceInfo: ApiDeviceInfo
}
