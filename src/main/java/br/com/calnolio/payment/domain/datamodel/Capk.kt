package br.com.calnolio.payment.domain.datamodel

/**
 * One row of the terminal's CAPK table (certification authority public keys), in the fields of
 * the fixed-width table record.
 */
data class Capk(
    val registerSize: Int = 611,
    val capkTableId: Int = 2,
    val acquirerId: String = "",
    val recordIndex: Int = 0,
    val rid: String = "",
    val index: String = "",
    val ruf: String = "",
    val exponentLen: Int = 0,
    val exponent: String = "",
    val modulusLen: Int = 0,
    val modulus: String = "",
    val checkSumStatus: Int = 0,
    val checkSum: String = "",
    val ruf2: String = ""
)
