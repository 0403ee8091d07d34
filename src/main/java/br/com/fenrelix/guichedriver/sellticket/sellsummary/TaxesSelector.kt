/*
 * Returns the other taxes from the passenger's route price for the payment type fixed at
 * construction.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal class TaxesSelector(private val paymentTypeId: Long?) : Function1<PassengerSummary, Double> {

  override fun invoke(passenger: PassengerSummary) = passenger.routePrice.findOtherTaxes(paymentTypeId)
}
