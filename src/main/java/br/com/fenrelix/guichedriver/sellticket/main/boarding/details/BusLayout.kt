/*
 * Carries the seats to draw for one bus with seat totals by state, standing passengers and
 * maxColumn.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import br.com.fenrelix.guichedriver.model.bus.BusSeat

data class BusLayout(
    val busSeats: List<BusSeat>,
    val numberOfSeats: Int,
    val freeSeats: Int,
    val markedSeats: Int,
    val filledSeats: Int,
    val standingPassengers: Int,
    val maxColumn: Int
)
