package br.com.calnolio.payment.domain.datamodel

/**
 * Final result of a terminal operation. resultCode 0 is success; a negative code names the family
 * of the failure (-1 PIN, -2 transaction, -3 EMV, -4 card, -5 printer, -6 declined online, -7
 * declined by the card, -8 online processing failed) and categoryCode the exact failure.
 */
data class Result(
    val resultCode: Int,
    val categoryCode: Int,
    val message: String?
)
