/*
 * Maps a passenger summary directly to its route price, with no calculation.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.RoutePrice

internal object RoutePriceSelector : Function1<PassengerSummary, RoutePrice> {
  override fun invoke(passenger: PassengerSummary) = passenger.routePrice
}
