/*
 * Maps a passenger summary to the total price it calculates itself.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal object TotalPriceSelector : Function1<PassengerSummary, Double> {

  override fun invoke(passenger: PassengerSummary) = passenger.calculateTotalPrice()
}
