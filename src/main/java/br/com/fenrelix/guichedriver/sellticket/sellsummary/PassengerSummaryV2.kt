package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.TravelPrice

/**
 * One passenger of a sale priced by a TravelPrice (the prices copied to the travel at sync).
 */
data class PassengerSummaryV2(
    override val name: String,
    override val document: String,
    val insurance: Boolean,
    val travelPrice: TravelPrice,
    override val ticketTypeDescription: String
) : SellSummaryPassenger {

    /**
     * Price shown before a payment type is chosen: the travel price total plus the insurance when
     * the passenger took it. A missing total counts as 0.0.
     */
    override fun calculateTotalPrice(): Double = (travelPrice.total ?: 0.0) + calculateInsurance()

    /**
     * The travel price's insurance when the passenger took insurance, otherwise 0.0.
     */
    override fun calculateInsurance(): Double = if (insurance) travelPrice.insurance ?: 0.0 else 0.0
}
