package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.RoutePrice

/**
 * One passenger of a sale priced by a RoutePrice (the bus line's prices).
 */
data class PassengerSummary(
    override val name: String,
    override val document: String,
    val insurance: Boolean,
    val routePrice: RoutePrice,
    override val ticketTypeDescription: String
) : SellSummaryPassenger {

    /**
     * Price shown before a payment type is chosen: the route total plus the insurance when the
     * passenger took it. A missing total counts as 0.0.
     */
    override fun calculateTotalPrice(): Double = (routePrice.total ?: 0.0) + calculateInsurance()

    /**
     * The route's insurance price when the passenger took insurance, otherwise 0.0.
     */
    override fun calculateInsurance(): Double = if (insurance) routePrice.insurance ?: 0.0 else 0.0
}
