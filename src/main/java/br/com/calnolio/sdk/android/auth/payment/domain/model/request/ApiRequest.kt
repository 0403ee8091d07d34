/*
 * Describes a payment request by its app, card, optional encryption data, merchant, pin pad,
 * platform name and transaction.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.request

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransaction

interface ApiRequest {
    val appInfo: ApiAppInfo
    val card: ApiCard
    val encryptionData: ApiEncryptionData?
    val merchantInfo: ApiMerchantInfo
    val pinPadInfo: ApiPinPadInfo
    val platformName: String
    val transaction: ApiTransaction
}
