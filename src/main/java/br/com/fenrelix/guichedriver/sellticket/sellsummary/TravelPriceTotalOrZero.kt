/*
 * Maps a travel price to its total, with a null total read as 0.0, so it is safe to sum.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import br.com.fenrelix.guichedriver.model.TravelPrice

internal object TravelPriceTotalOrZero : (TravelPrice) -> Double {
    override fun invoke(it: TravelPrice): Double = it.total ?: 0.0
}
