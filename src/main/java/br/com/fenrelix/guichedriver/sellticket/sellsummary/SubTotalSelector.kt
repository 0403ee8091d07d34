/*
 * Returns a route price's total, treating a null total as 0.0.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.RoutePrice

internal object SubTotalSelector : Function1<RoutePrice, Double> {

  override fun invoke(price: RoutePrice) = price.total ?: 0.0
}
