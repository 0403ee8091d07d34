package br.com.calnolio.sdk.android.auth.cancel.data.parser

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo

/**
 * What one cancellation request message carries, whether it cancels a sale (customer
 * cancellation) or reverts one.
 */
data class InternalCancellation(
    val deviceInfo: ApiDeviceInfo,
    val merchantInfo: ApiMerchantInfo,
    val transactionInfo: ApiTransactionInfo,
    val cancellationReason: ApiCancellationReason
)
