package br.com.calnolio.payment.domain.transaction

/**
 * Input of the chip processing step (go on chip) on a BC pinpad: amounts in cents and the risk
 * management parameters.
 */
data class SmartCardTransaction(
    val amount: Long = 0,
    val cashback: Long = 0,
    val blacklist: Int = 0,
    val connection: Int = 1,
    val tefPIN: Int = 1,
    val pinInfo: String = "",
    val riskManagement: Int = 0,
    val floorlimitValue: Int = 0,
    val targetPercentage: Int = 0,
    val thresholdValue: Int = 0,
    val maxPercentage: Int = 0,
    val acquirerDataLen: Int = 0,
    val tagsLen: Int = 0,
    val tagsOptLen: Int = 0
)
