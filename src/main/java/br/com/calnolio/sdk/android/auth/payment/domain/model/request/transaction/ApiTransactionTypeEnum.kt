package br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction

/**
 * Account the sale is charged to; value is the AcctTp code sent.
 */
enum class ApiTransactionTypeEnum(val value: String) {
    DEBIT("CHCK"),
    CREDIT("CRDT"),
    VOUCHER("VOUC")
}
