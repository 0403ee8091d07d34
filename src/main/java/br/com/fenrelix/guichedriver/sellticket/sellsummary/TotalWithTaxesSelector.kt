/*
 * Asks the passenger's route price for its total. It passes the payment type fixed at construction
 * together with the passenger's own insurance value.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal class TotalWithTaxesSelector(private val paymentTypeId: Long?) : Function1<PassengerSummary, Double> {

  override fun invoke(passenger: PassengerSummary) = passenger.routePrice.findTotalPrice(paymentTypeId, passenger.insurance)
}
