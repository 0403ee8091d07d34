/*
 * Contract shared by payment back ends: call bind first, then checkoutOrder emits PaymentResult
 * states, and unbind releases resources.
 */
package br.com.fenrelix.guichedriver.payment

import br.com.fenrelix.guichedriver.model.PriceComposition

import rx.Observable

interface PaymentManager {
    fun bind(): Observable<BindResult>
    fun unbind()
    fun checkoutOrder(stockKeepUnit: String, priceComposition: PriceComposition): Observable<PaymentResult>
}
