package br.com.calnolio.payment.domain.exception

/**
 * A failure of the terminal layer, with the same result and category codes as
 * [br.com.calnolio.payment.domain.datamodel.Result].
 */
open class PalException(
    val code: Int,
    val categoryCode: Int,
    message: String? = null
) : Exception(message ?: "PAL error $code/$categoryCode")
