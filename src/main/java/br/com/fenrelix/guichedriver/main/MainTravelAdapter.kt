/*
 * Renders a flat list in a RecyclerView that mixes section titles and travels, and reports a tap
 * on a travel to the callback given at construction. getItemViewType sorts each item by its
 * runtime type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * item back and binds it. The list is read by position only, so each title must already sit just
 * before the travels it heads.
 */
package br.com.fenrelix.guichedriver.main

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import kotlinx.android.synthetic.main.holder_main_travel.view.*
import kotlinx.android.synthetic.main.holder_main_travel_section.view.*

class MainTravelAdapter(
    private val items: List<Any>,
    internal val onTravelSelectedAction: (travel: Travel) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // Any viewType other than these two constants throws, though getItemViewType only ever
            // returns these two.
            TITLE_VIEW_HOLDER -> TitleViewHolder(parent.inflate(R.layout.holder_main_travel_section))
            TRAVEL_VIEW_HOLDER -> TravelViewHolder(parent.inflate(R.layout.holder_main_travel))
            else -> throw Exception("Error when create view holder")
        }

    override fun getItemCount(): Int {
        return items.count()
    }

    // Section titles are plain strings; every other item is a travel
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is String) TITLE_VIEW_HOLDER else TRAVEL_VIEW_HOLDER
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is MainTravelAdapter.TitleViewHolder -> viewHolder.bind(items[position] as String)
            is MainTravelAdapter.TravelViewHolder -> viewHolder.bind((items[position] as TravelDescription))
            else -> throw Exception("Error when on bind view holder")
        }
    }

    inner class TitleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(title: String) {
            itemView.apply {
                section_title.text = title
            }
        }
    }

    inner class TravelViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(travelDescription: TravelDescription) {
            itemView.apply {
                // Holders are recycled, so the GONE branch is needed. Without it, a travel with no
                // passBy would keep the text left over from an earlier travel.
                travelDescription.passBy?.also {
                    travel_description_text.visibility = View.VISIBLE
                    travel_description_text.text = it
                } ?: run {
                    travel_description_text.visibility = View.GONE
                }

                departure_date.text = context.getString(R.string.departure_at, travelDescription.travelDate)
                departure_time.text = travelDescription.departureTime
                travel_origin_name.text = travelDescription.origin
                travel_destination_name.text = travelDescription.destination
                left_indicator_view.apply {
                    // The indicator marks travels that already have an opened timestamp. For
                    // example, a travel whose openedTimestamp is null gets no indicator.
                    if (travelDescription.travel.openedTimestamp != null) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                // The listener is replaced on every bind, so a recycled row reports the travel it
                // currently shows and not an earlier one.
                setOnClickListener {
                    onTravelSelectedAction(travelDescription.travel)
                }
            }
        }
    }

    companion object {
        /**
         * These values only need to differ from each other, because getItemViewType and
         * onCreateViewHolder are their sole users.
         */
        private val TITLE_VIEW_HOLDER = 1
        private val TRAVEL_VIEW_HOLDER = 2
    }
}
