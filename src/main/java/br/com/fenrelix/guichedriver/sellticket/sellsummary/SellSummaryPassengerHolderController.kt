package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.view.View
import android.widget.TextView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

/**
 * Binds one passenger row of the sell summary (holder_sell_summary_passenger). Used by
 * SellSummaryAdapter, for route prices and travel prices alike.
 */
class SellSummaryPassengerHolderController(
    val view: View,
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter()
) {

    /**
     * Every field and listener is set on each bind, so a recycled row never keeps another
     * passenger's data. The insurance line is shown only when the passenger took insurance.
     */
    fun bind(
        name: String,
        document: String,
        ticketTypeDescription: String,
        totalPrice: Double,
        insurancePrice: Double,
        editAction: () -> Unit,
        removeAction: () -> Unit
    ) {
        view.findViewById<TextView>(R.id.passenger_name_text).text = capitalizeFully(name)
        view.findViewById<TextView>(R.id.passenger_document_text).text = document
        view.findViewById<TextView>(R.id.ticket_type_text).text = capitalizeFully(ticketTypeDescription)
        view.findViewById<TextView>(R.id.ticket_price_text).text =
            currencyFormatter.convertMoneyToString(totalPrice, true)

        view.findViewById<TextView>(R.id.insurance_text).apply {
            if (insurancePrice > 0.0) {
                text = context.getString(
                    R.string.sell_summary_insurance_pattern,
                    currencyFormatter.convertMoneyToString(insurancePrice, true)
                )
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        view.setOnClickListener { editAction() }
        view.findViewById<View>(R.id.edit_passenger_button).setOnClickListener { editAction() }
        view.findViewById<View>(R.id.remove_passenger_button).setOnClickListener { removeAction() }
    }
}
