package br.com.calnolio.payment.domain.transaction

/**
 * Input of a card read (get card) on a BC pinpad: acquirer, transaction type, amount in cents,
 * date (YYMMDD), time (HHMMSS), table timestamp and the AID filter.
 */
data class Transaction(
    val acquirerId: String = "",
    val transactionType: String = "",
    val amount: Long = 0,
    val date: String = "",
    val time: String = "",
    val timestamp: String = "",
    val filterSize: Int = 0,
    val filter: String = "",
    val contactlessEnabled: Int = 1
)
