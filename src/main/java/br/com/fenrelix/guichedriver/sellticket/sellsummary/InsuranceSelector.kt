/*
 * Maps a passenger summary to the insurance amount it calculates itself.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal object InsuranceSelector : Function1<PassengerSummary, Double> {

  override fun invoke(passenger: PassengerSummary) = passenger.calculateInsurance()
}
