/*
 * Shows a fixed list of leg stops as clickable rows, each displaying its stop's name with every
 * word capitalized. The origin or destination mode picks the row layout once, when a holder is
 * created. Tapping a row passes its position and stop to the listener given at construction.
 */
package br.com.fenrelix.guichedriver.starttravel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class StartTravelLegStopAdapter(
    private val legStops: List<LegStop>,
    private val travelLegStopOrder: TravelLegStopOrder,
    internal val onSelectListener: (Int, LegStop) -> Unit) : RecyclerView.Adapter<StartTravelLegStopAdapter.LegStopViewHolder>() {

    enum class TravelLegStopOrder {
        ORIGIN,
        DESTINATION
    }

    /**
     * Inner, so each holder reaches the adapter's onSelectListener.
     */
    inner class LegStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(index: Int, legStop: LegStop) {
            // Both row layouts must contain a TextView with id leg_stop_name, or findViewById
            // returns null and this line throws.
            itemView.findViewById<TextView>(R.id.leg_stop_name).text = legStop.name.capitalizeFully()
            // The click listener is replaced on every bind, so a reused holder reports the stop it
            // was last bound to.
            itemView.setOnClickListener { onSelectListener(index, legStop) }
        }
    }

    override fun getItemCount(): Int {
        return legStops.size
    }

    override fun onBindViewHolder(viewHolder: LegStopViewHolder, position: Int) {
        viewHolder.bind(position, legStops[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegStopViewHolder {
        // viewType is ignored. All rows in one adapter share the layout chosen by
        // travelLegStopOrder.
        val layout = when (travelLegStopOrder) {
            StartTravelLegStopAdapter.TravelLegStopOrder.ORIGIN -> R.layout.holder_origin_travel_leg_stop
            StartTravelLegStopAdapter.TravelLegStopOrder.DESTINATION -> R.layout.holder_destination_travel_leg_stop
        }
        val view = parent.inflate(layout)
        return LegStopViewHolder(view)
    }
}
