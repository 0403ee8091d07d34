/*
 * Maps a V2 passenger summary to the total price it calculates itself.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal object TotalPriceV2Selector : Function1<PassengerSummaryV2, Double> {

  override fun invoke(passenger: PassengerSummaryV2) = passenger.calculateTotalPrice()
}
