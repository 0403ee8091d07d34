package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

/**
 * The merchant of the cancelled transaction.
 */
interface ApiMerchantInfo {
    val id: String
}
