package br.com.fenrelix.guichedriver.sellticket.ticketselection

import android.view.View
import android.widget.TextView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

/**
 * Binds one ticket-type row (holder_ticket_selection) for both TicketSelectionAdapter and
 * TicketSelectionAdapterV2.
 */
class TicketSelectionHolderController(
    val view: View,
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter()
) {

    /**
     * The name, price and listener are set on every bind, so a recycled row keeps nothing from a
     * previous one. A null total shows as 0.
     */
    fun bind(ticketType: String?, total: Double?, hidePrice: Boolean, clickAction: () -> Unit) {
        view.findViewById<TextView>(R.id.ticket_type_name_text).text = capitalizeFully(ticketType)
        view.findViewById<TextView>(R.id.ticket_type_price_text).apply {
            text = currencyFormatter.convertMoneyToString(total ?: 0.0, true)
            visibility = if (hidePrice) View.GONE else View.VISIBLE
        }
        view.setOnClickListener { clickAction() }
    }
}
