/*
 * Singleton function that maps a passenger summary to its travel price, usable wherever a plain
 * lambda is expected.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.TravelPrice

internal object PassengerTravelPrice : (PassengerSummaryV2) -> TravelPrice {
    override fun invoke(passenger: PassengerSummaryV2): TravelPrice = passenger.travelPrice
}
