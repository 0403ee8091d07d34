package br.com.calnolio.sdk.android.auth.revert.domain.model.request

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo

/**
 * Reversal of a transaction whose outcome is unknown, keyed by the initiator's transaction key,
 * with the reason it is reverted.
 */
interface ApiReversionRequest {
    val transactionInfo: ApiTransactionInfo
    val merchantInfo: ApiMerchantInfo
    val deviceInfo: ApiDeviceInfo
    val cancellationReason: ApiCancellationReason
}
