package br.com.calnolio.payment.domain.datamodel

/**
 * Where the terminal draws the PIN asterisks, for terminals that let the app place them.
 */
data class PinLayoutConfig(val asteriskX: Int, val asteriskY: Int)
