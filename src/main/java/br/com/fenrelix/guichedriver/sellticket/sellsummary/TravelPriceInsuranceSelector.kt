/*
 * Maps a V2 passenger summary to the insurance amount it calculates itself.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

internal object TravelPriceInsuranceSelector : Function1<PassengerSummaryV2, Double> {
    override fun invoke(passenger: PassengerSummaryV2): Double {
        return passenger.calculateInsurance()
    }
}
