package cielo.sdk.order.payment

/**
 * Payment methods a checkout can force, by name as the launcher knows them: debit or credit in one
 * go, and credit in instalments financed by the store or by the card administrator.
 */
enum class PaymentCode {
    DEBITO_AVISTA,
    CREDITO_AVISTA,
    CREDITO_PARCELADO_LOJA,
    CREDITO_PARCELADO_ADM
}
