package br.com.calnolio.payment.domain.datamodel

/**
 * Instalments chosen for a payment.
 */
class Installment {
    var count: Int = 1
    var withInterest: Boolean = false

    override fun toString(): String = "Installment(count=$count, withInterest=$withInterest)"
}
