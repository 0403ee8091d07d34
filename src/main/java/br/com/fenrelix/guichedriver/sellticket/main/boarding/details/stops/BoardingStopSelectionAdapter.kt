/*
 * Renders each stop as a row in a vertical route. Each row has the stop name, a tinted icon,
 * connector lines above and below the icon, and three chips with passenger counts.
 * onBindViewHolder works out from the row index whether a stop is first, middle or last. bind then
 * shows or hides the lines for that position, so the route reads as one continuous line. Tapping a
 * row sends that row's Data to the listener given at construction.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.stops

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class BoardingStopSelectionAdapter(
    private val data: List<Data>,
    private val selectedItemListener: (data: Data) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Per-stop values; the three counts are shown as plain numbers, with no formatting or checks.
     */
    data class Data(
        val legStopId: Long,
        val name: String,
        val numberOfBoardingPassengers: Int,
        val numberOfAlightingPassengers: Int,
        val numberOfBoardedPassengers: Int
    )

    /**
     * Picks which connector lines a row draws: FIRST hides the top one, LAST hides the bottom one,
     * MIDDLE shows both.
     */
    enum class PositionType { FIRST, MIDDLE, LAST }

    override fun getItemCount(): Int = data.size

    /**
     * There is a single view type, so itemViewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.holder_boarding_stop))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        (viewHolder as ViewHolder).bind(
            data = data[index],
            positionType = when {
                // The checks run in order, so index 0 is always FIRST. For three stops this gives
                // indices 0, 1 and 2 as FIRST, MIDDLE and LAST.
                index == 0 -> PositionType.FIRST
                index == data.size - 1 -> PositionType.LAST
                else -> PositionType.MIDDLE
            }
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: Data, positionType: PositionType) {
            itemView.findViewById<TextView>(R.id.leg_stop_name_text_view).apply {
                text = data.name.capitalizeFully()
            }
            // Each branch sets the icon tint and both lines explicitly. Holders are recycled, so
            // any view left untouched would keep the state from the row it last showed.
            when (positionType) {
                PositionType.FIRST -> {
                    itemView.findViewById<ImageView>(R.id.icon_image_view).apply {
                        setColorFilter(itemView.context.getColorCompat(R.color.bsColorPrimaryDark))
                    }
                    itemView.findViewById<ImageView>(R.id.top_line_view).apply {
                        visibility = View.GONE
                    }
                    itemView.findViewById<ImageView>(R.id.bottom_line_view).apply {
                        visibility = View.VISIBLE
                    }
                }
                PositionType.MIDDLE -> {
                    itemView.findViewById<ImageView>(R.id.icon_image_view).apply {
                        setColorFilter(itemView.context.getColorCompat(R.color.bsColorPrimaryDark))
                    }
                    itemView.findViewById<ImageView>(R.id.top_line_view).apply {
                        visibility = View.VISIBLE
                    }
                    itemView.findViewById<ImageView>(R.id.bottom_line_view).apply {
                        visibility = View.VISIBLE
                    }
                }
                PositionType.LAST -> {
                    itemView.findViewById<ImageView>(R.id.icon_image_view).apply {
                        // Only the last stop uses bsColorPrimary; every other stop gets
                        // bsColorPrimaryDark.
                        setColorFilter(itemView.context.getColorCompat(R.color.bsColorPrimary))
                    }
                    itemView.findViewById<ImageView>(R.id.top_line_view).apply {
                        visibility = View.VISIBLE
                    }
                    itemView.findViewById<ImageView>(R.id.bottom_line_view).apply {
                        visibility = View.GONE
                    }
                }
            }
            itemView.findViewById<ConstraintLayout>(R.id.holder_boarding_stop).apply {
                // The listener is set again on each bind and captures the current data, so a
                // recycled holder reports the item it now shows.
                setOnClickListener { selectedItemListener.invoke(data) }
            }
            setHolderChips(data, itemView)
        }

        /**
         * Fills the chip group in a fixed order: boarding, then alighting, then boarded.
         */
        private fun setHolderChips(data: Data, itemView: View) {
            itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group).apply {
                // Clears chips left over from a previous bind. Without this, each rebind would add
                // three more chips.
                removeAllViews()
                // Inflates the chip with the group as parent but not attached, then adds it
                // itself. The cast throws ClassCastException if the layout's root is not a Chip.
                addView(
                    LayoutInflater.from(itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group).context)
                        .inflate(
                            R.layout.holder_passenger_stop_boarding_chip,
                            itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group),
                            false
                        )
                        .apply { (this as Chip).text = data.numberOfBoardingPassengers.toString() })
            }
            itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group).apply {
                addView(
                    LayoutInflater.from(itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group).context)
                        .inflate(
                            R.layout.holder_passenger_stop_alighting_chip,
                            itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group),
                            false
                        )
                        .apply { (this as Chip).text = data.numberOfAlightingPassengers.toString() })
            }
            itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group).apply {
                addView(
                    LayoutInflater.from(itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group).context)
                        .inflate(
                            R.layout.holder_passenger_stop_boarded_chip,
                            itemView.findViewById<ChipGroup>(R.id.passengers_on_stop_chip_group),
                            false
                        )
                        .apply { (this as Chip).text = data.numberOfBoardedPassengers.toString() })
            }
        }
    }
}
