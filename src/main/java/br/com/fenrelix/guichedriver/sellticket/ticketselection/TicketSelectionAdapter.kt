/*
 * Shows the ticket types with their route prices as tappable rows. The list has the shape passed
 * to TicketSelectionContract.View.showPrices, and clickAction takes the same parameters as
 * onTicketTypeSelected. Rows share TicketSelectionHolderController and its layout with
 * TicketSelectionAdapterV2.
 */
package br.com.fenrelix.guichedriver.sellticket.ticketselection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.shared.extensions.inflate

/**
 * One row per ticket type with its route price; a tap reports the row's position and pair.
 * hidePrice leaves the price out of the rows.
 */
class TicketSelectionAdapter(
    private val pairs: List<Pair<TicketType, RoutePrice>>,
    private val hidePrice: Boolean,
    private val clickAction: (Int, Pair<TicketType, RoutePrice>) -> Unit
) : RecyclerView.Adapter<TicketSelectionAdapter.ViewHolder>() {

    /**
     * viewType is ignored because there is a single row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TicketSelectionHolderController(parent.inflate(R.layout.holder_ticket_selection)))

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount() = pairs.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(position, pairs[position])

    inner class ViewHolder(
        private val controller: TicketSelectionHolderController
    ) : RecyclerView.ViewHolder(controller.view) {

        fun bind(index: Int, pair: Pair<TicketType, RoutePrice>) {
            // The click lambda captures this bind's index and pair. The adapter never changes the
            // list, so they stay valid for the row.
            controller.bind(pair.first.description, pair.second.total, hidePrice) { clickAction(index, pair) }
        }
    }
}
