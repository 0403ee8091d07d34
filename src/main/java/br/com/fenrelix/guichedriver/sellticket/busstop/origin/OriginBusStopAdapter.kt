/*
 * Turns each LegStopSelection into a list row and reports taps back with the row's position. Each
 * bind sets the stop name, and picks an icon and warning badge based on whether selection is
 * disabled. It also tints the icon and text by the selection's Color.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.origin

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager.LegStopSelection.Color
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import kotlinx.android.synthetic.main.holder_origin_bus_stop.view.*

class OriginBusStopAdapter(
    private val elements: List<LegStopSelection>,
    private val onClickListener: (index: Int, stop: LegStopSelection) -> Unit
) : RecyclerView.Adapter<OriginBusStopAdapter.ViewHolder>() {

    override fun getItemCount(): Int = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.holder_origin_bus_stop))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, elements[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(index: Int, legStopSelection: LegStopSelection) {
            with(itemView) {
                departure_name.text = capitalizeFully(legStopSelection.serviceTravelLegStop.name)

                // The pair holds the icon tint first and the text color second. For example, GRAY
                // gives a gray icon with dark text. The `when` has no else branch, so a new Color
                // value needs its own case to compile.
                val color = when (legStopSelection.color) {
                    Color.GRAY -> Pair(R.color.bsColorGrayText, R.color.bsColorPrimaryDark)
                    Color.BLACK -> Pair(R.color.bsColorPrimaryDark, R.color.bsColorPrimaryDark)
                    Color.BLUE -> Pair(R.color.bsColorPrimary, R.color.bsColorPrimary)
                }

                // Both branches set the badge and the icon because recycled rows keep the previous
                // stop's state.
                if (legStopSelection.disableSelection) {
                    warning_icon.visibility = View.VISIBLE
                    holder_icon.setImageDrawable(context.getDrawable(R.drawable.ic_gps_off))
                } else {
                    warning_icon.visibility = View.GONE
                    holder_icon.setImageDrawable(context.getDrawable(R.drawable.ic_trip_origin))
                }
                holder_icon.setColorFilter(context.getColorCompat(color.first))
                departure_name.setTextColor(context.getColorCompat(color.second))

                // The listener is set even on disabled rows, so the presenter decides what a tap
                // on them does. It is set again on each bind so a recycled row reports its current
                // index and stop.
                setOnClickListener { onClickListener(index, legStopSelection) }
            }
        }
    }
}
