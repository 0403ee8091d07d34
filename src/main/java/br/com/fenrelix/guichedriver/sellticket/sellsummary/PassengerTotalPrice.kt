/*
 * Maps a passenger to its total price, using one fixed payment type id and that passenger's own
 * insurance choice.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal class PassengerTotalPrice(
        private val paymentTypeId: Long?
) : (PassengerSummaryV2) -> Double {
    override fun invoke(passenger: PassengerSummaryV2) =
            passenger.travelPrice.findTotalPrice(paymentTypeId, passenger.insurance)
}
