package br.com.calnolio.payment.domain.datamodel

import br.com.calnolio.payment.domain.enums.TransTypeEnum

/**
 * The card application the payment runs with: its brand, AID and label.
 */
data class TransAppSelectedInfo(
    val brandName: String?,
    val aid: String?,
    val cardAppLabel: String?,
    val transactionTypeInfo: TransactionTypeInfo
) {
    data class TransactionTypeInfo(val transTypeEnum: TransTypeEnum)
}
