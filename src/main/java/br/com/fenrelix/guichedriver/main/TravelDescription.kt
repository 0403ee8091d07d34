/*
 * Holds a travel with its display texts; only passBy may be null.
 */
package br.com.fenrelix.guichedriver.main

import br.com.fenrelix.guichedriver.model.Travel

class TravelDescription(
    val travel: Travel,
    val passBy: String?,
    val origin: String,
    val destination: String,
    val travelDate: String,
    val departureTime: String
)
