/*
 * Fills one destination row from a LegStopSelection: the stop name with full capitalization, the
 * price as money text on a chip, and icon and name colors chosen by the selection's color. The
 * row's click listener is set again on every bind, so a reused row runs only the latest
 * clickAction. Every bind sets text, colors and listener, so nothing from an earlier bind of the
 * same view is left behind.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.destination

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection.Color.BLACK
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection.Color.BLUE
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection.Color.GRAY
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import com.google.android.material.chip.Chip

class DestinationBusStopHolderController constructor(
    val view: View,
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter()
) {

    fun bind(legStopSelection: LegStopSelectionManager.LegStopSelection, clickAction: () -> Unit) {
        view.findViewById<TextView>(R.id.destination_name).text = legStopSelection.serviceTravelLegStop.name.capitalizeFully()
        // A null price sets the chip text to null, which clears any price left over from an
        // earlier bind.
        view.findViewById<Chip>(R.id.ticket_price).text =
            legStopSelection.price?.let { currencyFormatter.convertMoneyToString(it, true) }

        // Pair of (icon color, text color)
        val colors = when (legStopSelection.color) {
            // GRAY dims only the icon and keeps the name in the dark text color.
            GRAY -> R.color.bsColorGrayText to R.color.bsColorPrimaryDark
            BLUE -> R.color.bsColorPrimary to R.color.bsColorPrimary
            BLACK -> R.color.bsColorPrimaryDark to R.color.bsColorPrimaryDark
        }

        view.findViewById<ImageView>(R.id.holder_icon).setColorFilter(view.context.getColorCompat(colors.first))
        view.findViewById<TextView>(R.id.destination_name).setTextColor(view.context.getColorCompat(colors.second))

        view.setOnClickListener { clickAction() }
    }

}
