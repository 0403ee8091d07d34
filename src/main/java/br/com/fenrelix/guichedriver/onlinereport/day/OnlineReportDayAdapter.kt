/*
 * Binds a fixed list of sold services to RecyclerView rows, each showing origin, destination,
 * schedule and a bracketed duration. Row taps call the supplied clickAction with the row index and
 * its item, so the caller decides what happens.
 */
package br.com.fenrelix.guichedriver.onlinereport.day

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

import org.joda.time.LocalDate

class OnlineReportDayAdapter(
    private val soldServices: List<SoldService>,
    private val clickAction: (Int, SoldService) -> Unit
) : RecyclerView.Adapter<OnlineReportDayAdapter.ViewHolder>() {

    /**
     * Row data. A null duration is displayed with the online_report_in_travel string instead.
     */
    data class SoldService(
        val originName: String,
        val destinationName: String,
        val schedule: String,
        val duration: String?,
        val serviceTravelId: Long,
        val date: LocalDate,
    )

    override fun getItemCount(): Int {
        return soldServices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.holder_online_report_day_item))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The adapter position doubles as the index later passed to clickAction.
        viewHolder.bind(position, soldServices[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(index: Int, soldService: SoldService) {
            itemView.apply {
                findViewById<TextView>(R.id.origin_text_view).apply {
                    text = soldService.originName.capitalizeFully()
                }

                findViewById<TextView>(R.id.destination_text_view).apply {
                    text = soldService.destinationName.capitalizeFully()
                }

                findViewById<TextView>(R.id.schedule_text_view).apply {
                    text = soldService.schedule
                }

                findViewById<TextView>(R.id.duration_text_view).apply {
                    // Builds the bracketed text. For example, duration "2h" gives "(2h)", and a
                    // null duration gives the in-travel string wrapped the same way.
                    var duration = "("
                    duration += if (soldService.duration != null) {
                        soldService.duration
                    } else {
                        context.getString(R.string.online_report_in_travel)
                    }
                    duration += ")"
                    text = duration
                }

                // The listener is set again on every bind, so a recycled row reports the item it
                // currently shows.
                findViewById<ConstraintLayout>(R.id.holder_online_report_day_item).setOnClickListener {
                    clickAction(index, soldService)
                }
            }
        }
    }
}
