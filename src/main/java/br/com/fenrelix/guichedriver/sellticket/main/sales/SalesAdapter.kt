/*
 * Shows sales records in a RecyclerView, one row per Sell, and passes print taps to the caller's
 * callback. The adapter inflates holder_sell for each row. The inner ViewHolder fills in the time,
 * passenger name, ticket type and payment type. A companion converter shared by all rows formats
 * the time.
 */
package br.com.fenrelix.guichedriver.sellticket.main.sales

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.LocalTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

import kotlinx.android.synthetic.main.holder_sell.view.*

import org.joda.time.LocalTime

class SalesAdapter(
    private val items: List<Sell>,
    private val printAction: ((String) -> Unit)
) : RecyclerView.Adapter<SalesAdapter.ViewHolder>() {

    companion object {
        /**
         * A single instance shared by every adapter and row, which formats times as 24-hour hours
         * and minutes.
         */
        private val localTimeConverter = LocalTimeConverter("HH:mm")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        parent.inflate(R.layout.holder_sell)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(items[position])

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(sell: Sell) {

            // The listener is set again on each bind, so a recycled row prints the ticket of the
            // Sell it now shows.
            itemView.printer_image_view.setOnClickListener {
                printAction(sell.ticketPrimaryKey)
            }

            itemView.travel_time_text
                .text = localTimeConverter.convertToString(sell.time)
            itemView.passenger_name_text
                .text = sell.name.capitalizeFully()
            itemView.ticket_type_chip
                .text = sell.ticketType.capitalizeFully()
            itemView.payment_type_chip
                .text = sell.paymentType.capitalizeFully()
        }
    }

    data class Sell(
        val ticketPrimaryKey: String,
        val time: LocalTime?,
        val name: String,
        val ticketType: String,
        val paymentType: String
    )

}
