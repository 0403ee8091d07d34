/*
 * Maps a passenger to its other taxes via its travel price, for one fixed payment type id that may
 * be null.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal class PassengerOtherTaxes(
        private val paymentTypeId: Long?
) : (PassengerSummaryV2) -> Double {
    override fun invoke(passenger: PassengerSummaryV2) =
            passenger.travelPrice.findOtherTaxes(paymentTypeId)
}
