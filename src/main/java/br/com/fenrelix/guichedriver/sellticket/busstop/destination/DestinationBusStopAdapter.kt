/*
 * Shows a fixed list of leg-stop selections in a RecyclerView, one row per element. Each row is
 * inflated from the destination layout and wrapped in a DestinationBusStopHolderController, which
 * fills it and wires its click to clickAction with the row's position and element.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.destination

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager
import br.com.fenrelix.guichedriver.shared.extensions.inflate

/**
 * Count and binding both read elements directly, so the list must not change size without
 * notifying the adapter.
 */
class DestinationBusStopAdapter(
    private val elements: List<LegStopSelectionManager.LegStopSelection>,
    private val clickAction: (Int, LegStopSelectionManager.LegStopSelection) -> Unit
) : RecyclerView.Adapter<DestinationBusStopAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DestinationBusStopHolderController(parent.inflate(R.layout.holder_destination_bus_stop)))
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(position, elements[position])
    }

    inner class ViewHolder(
        private val controller: DestinationBusStopHolderController
    ) : RecyclerView.ViewHolder(controller.view) {

        fun bind(index: Int, legStopSelection: LegStopSelectionManager.LegStopSelection) {
            // The index is the position at bind time, and it is passed to clickAction along with
            // the element.
            controller.bind(legStopSelection) { clickAction(index, legStopSelection) }
        }
    }

}
