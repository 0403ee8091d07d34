/*
 * Binds each TravelDescription into a card row of the sync selection list and forwards a tap on
 * the card as its underlying Travel. Optional fields (passBy, openedTimestamp, syncTimestamp)
 * switch their views between visible and gone. The sync time is formatted with the converter's
 * pattern. The adapter keeps the caller's list by reference, so changes to it show only after
 * RecyclerView rebinds.
 */
package br.com.fenrelix.guichedriver.synchronization

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.main.TravelDescription
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import org.joda.time.LocalDateTime

@Suppress("NAME_SHADOWING")
class TravelSyncSelectionAdapter(
    private val items: MutableList<TravelDescription>,
    private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("EEEE, dd MMMM yyyy 'às' HH:mm"),
    internal val onTravelSelectedAction: (travel: Travel) -> Unit
): RecyclerView.Adapter<TravelSyncSelectionAdapter.TravelSyncSelectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelSyncSelectionViewHolder {
        return TravelSyncSelectionViewHolder(parent.inflate(R.layout.holder_travel_sync_selection))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: TravelSyncSelectionViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    /**
     * The holder is an inner class so bind can reach the adapter's converter and click callback.
     */
    inner class TravelSyncSelectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * with(itemView) makes findViewById and context refer to this row. Every optional view is
         * set both ways because holders are recycled: without the GONE branches, a row reused from
         * one with passBy would keep stale text.
         */
        fun bind(travelDescription: TravelDescription) = with (itemView) {

            if (travelDescription.passBy != null) {
                findViewById<TextView>(R.id.travel_description_text).apply {
                    visibility = View.VISIBLE
                    text = travelDescription.passBy
                }
            } else {
                findViewById<TextView>(R.id.travel_description_text).visibility = View.GONE
            }

            // The left indicator marks travels that have an openedTimestamp.
            if (travelDescription.travel.openedTimestamp != null) {
                findViewById<View>(R.id.left_indicator_view).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.left_indicator_view).visibility = View.GONE
            }

            if (travelDescription.travel.syncTimestamp != null) {
                findViewById<TextView>(R.id.last_update_text).apply {
                    visibility = View.VISIBLE
                    text = localDateTimeConverter.convertToString(
                        LocalDateTime(travelDescription.travel.syncTimestamp!!)
                    )
                }
            } else {
                findViewById<TextView>(R.id.last_update_text).visibility = View.GONE
            }

            // travelDate fills the argument of the departure_at format string.
            findViewById<TextView>(R.id.departure_date).text = context.getString(R.string.departure_at, travelDescription.travelDate)
            findViewById<TextView>(R.id.departure_time).text = travelDescription.departureTime
            findViewById<TextView>(R.id.travel_origin_name).text = travelDescription.origin
            findViewById<TextView>(R.id.travel_destination_name).text = travelDescription.destination

            // The listener is replaced on each bind, so a recycled row reports the travel it
            // currently shows.
            findViewById<View>(R.id.card_main_travel).setOnClickListener {
                onTravelSelectedAction(travelDescription.travel)
            }
        }
    }
}
