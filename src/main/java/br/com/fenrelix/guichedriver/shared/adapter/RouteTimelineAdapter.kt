/*
 * Renders a list of leg stops as a vertical route timeline in a RecyclerView. onBindViewHolder
 * labels each row as first, middle or last by its index and hands that to the holder's bind. bind
 * uses the label to choose the connector lines and icon. It also highlights any row whose stopId
 * matches the origin or destination id. The stop list and both ids are fixed at construction.
 */
package br.com.fenrelix.guichedriver.shared.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.ServiceTravelLegStop
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class RouteTimelineAdapter(
    private val serviceTravelLegStops: List<ServiceTravelLegStop>,
    private val originLegStopId: Long,
    private val destinationLegStopId: Long
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = serviceTravelLegStops.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.holder_route_timeline))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(
            serviceTravelLegStops[position], when (position) {
                // Position 0 is tested before the last index, so a one-stop list is drawn as
                // FIRST: no top line, bottom line shown, origin icon.
                0 -> PositionType.FIRST
                serviceTravelLegStops.size - 1 -> PositionType.LAST
                else -> PositionType.MIDDLE
            }
        )
    }

    private enum class PositionType {
        FIRST, MIDDLE, LAST
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every branch sets both line views and every row sets both colors, because recycled
         * holders would otherwise keep the previous row's visibility and tint.
         */
        fun bind(legStop: ServiceTravelLegStop, positionType: PositionType) = with(itemView) {
            findViewById<TextView>(R.id.leg_stop_name_text_view).text = legStop.name.capitalizeFully()
            findViewById<TextView>(R.id.leg_stop_departure_text_view).text = legStop.departureTime

            val iconRes: Int = when (positionType) {
                PositionType.FIRST -> {
                    findViewById<View>(R.id.top_line_view).visibility = View.GONE
                    findViewById<View>(R.id.bottom_line_view).visibility = View.VISIBLE
                    R.drawable.ic_trip_origin
                }
                PositionType.MIDDLE -> {
                    findViewById<View>(R.id.top_line_view).visibility = View.VISIBLE
                    findViewById<View>(R.id.bottom_line_view).visibility = View.VISIBLE
                    R.drawable.ic_directions_bus
                }
                PositionType.LAST -> {
                    findViewById<View>(R.id.top_line_view).visibility = View.VISIBLE
                    findViewById<View>(R.id.bottom_line_view).visibility = View.GONE
                    R.drawable.ic_place
                }
            }

            // Origin and destination rows get identical colors. The name uses primary dark and the
            // icon uses primary. Other stops get a primary name and a gray icon. The origin check
            // runs first, but the result is the same when both ids are equal.
            val originAndDestinationColor: Int
            val legStopColor: Int
            when {
                legStop.stopId == originLegStopId -> {
                    originAndDestinationColor = R.color.bsColorPrimaryDark
                    legStopColor = R.color.bsColorPrimary
                }
                legStop.stopId == destinationLegStopId -> {
                    originAndDestinationColor = R.color.bsColorPrimaryDark
                    legStopColor = R.color.bsColorPrimary
                }
                else -> {
                    originAndDestinationColor = R.color.bsColorPrimary
                    legStopColor = R.color.bsColorGrayText
                }
            }

            // The icon is tinted with legStopColor, while the name text takes
            // originAndDestinationColor.
            findViewById<ImageView>(R.id.icon_image_view).setImageDrawable(
                context.drawableWithFilteredColor(iconRes, legStopColor)
            )
            findViewById<TextView>(R.id.leg_stop_name_text_view).setTextColor(
                context.getColorCompat(originAndDestinationColor)
            )
        }
    }

}
