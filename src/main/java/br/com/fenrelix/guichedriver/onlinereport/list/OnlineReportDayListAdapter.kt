/*
 * Renders a fixed list of DaySummary rows in a RecyclerView and reports taps through clickAction.
 * The list is supplied at construction and never changes, so the item count is always its size.
 * Each bind sets colors, texts, a click listener and two spacing views from the row's data and
 * position.
 */
package br.com.fenrelix.guichedriver.onlinereport.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportDaySummary
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import kotlinx.android.synthetic.main.holder_online_report_day_list_item.view.*

class OnlineReportDayListAdapter(
    private val summaries: List<DaySummary>,
    internal val clickAction: (position: Int, data: DaySummary) -> Unit
) : RecyclerView.Adapter<OnlineReportDayListAdapter.ViewHolder>() {

    override fun getItemCount() = summaries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.holder_online_report_day_list_item))

    // RecyclerView only passes positions below getItemCount, so this index is always within
    // summaries.
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(position, summaries[position])

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(index: Int, daySummary: DaySummary) = itemView.run {

            // Both branches give the weekday the same color. Only the state icon's tint shows
            // selling (green) or not selling (red).
            if (daySummary.isSelling) {
                sell_state_image_view.setColorFilter(context.getColorCompat(R.color.bsGreen))
                weekday_text_view.setTextColor(context.getColorCompat(R.color.bsColorPrimaryDark))
            } else {
                sell_state_image_view.setColorFilter(context.getColorCompat(R.color.bsRed))
                weekday_text_view.setTextColor(context.getColorCompat(R.color.bsColorPrimaryDark))
            }

            weekday_text_view.text = daySummary.weekday
            date_text_view.text = daySummary.date
            total_price_text_view.text = daySummary.price
            // The listener is replaced on every bind, so a recycled holder reports its current
            // index and item, not those of an earlier row.
            holder_online_report_day.setOnClickListener { clickAction(index, daySummary) }

            // The separator is shown only from the third row onward. Index 0 and 1 hide it, while
            // index 2 shows it.
            separator_view.visibility = if (index > 1) View.VISIBLE else View.GONE

            // Only the first row (index 0) shows the bottom space.
            bottom_space.visibility = if (index == 0) View.VISIBLE else View.GONE
        }
    }

    // Holds display-ready strings next to the model object, which is handed back through
    // clickAction when the row is tapped.
    data class DaySummary(
        val isSelling: Boolean,
        val weekday: String,
        val date: String,
        val price: String,
        val onlineReportDaySummary: OnlineReportDaySummary
    )
}
