/*
 * Maps a PaymentType's type string to a PaymentKind, falling back to OTHER.
 */
package br.com.fenrelix.guichedriver.shared.payment

import br.com.fenrelix.guichedriver.model.PaymentType

class PaymentTypeFinder {
    fun getPaymentTypeAction(paymentType: PaymentType) : PaymentKind {
        return paymentType.type?.let {
            try {
                // This is an exact, case-sensitive name match, so "cash" throws here and ends up
                // as OTHER, just like a null type.
                PaymentKind.valueOf(it)
            } catch (ex: IllegalArgumentException) {
                null
            }

        } ?: PaymentKind.OTHER
    }
}
