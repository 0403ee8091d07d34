/*
 * Binds a list of travel services to rows. Each row shows the departure time at the origin stop,
 * the first and last summarized stop names, an optional pass-by line and a relative day label.
 * Today, yesterday and tomorrow are computed once, when the adapter is created, from an injectable
 * date factory. Tapping a row reports its bound position and service to the listener.
 */
package br.com.fenrelix.guichedriver.starttravel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import org.joda.time.LocalDate

class StartTravelServiceAdapter(
    private val services: List<ServiceTravel>,
    private val originLegStopId: Long,
    private val onSelectListener: (position: Int, service: ServiceTravel) -> Unit,
    todayFactory: () -> LocalDate = { LocalDate.now() }
) : RecyclerView.Adapter<StartTravelServiceAdapter.ServiceTravelViewHolder>() {

    // A caller can pass a fixed date. Otherwise the current date is taken once, so rows keep their
    // labels even if the adapter outlives midnight.
    private val today = todayFactory.invoke()
    private val yesterday = today.minusDays(1)
    private val tomorrow = today.plusDays(1)

    override fun getItemCount() = services.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServiceTravelViewHolder(parent.inflate(R.layout.holder_start_travel_service))

    override fun onBindViewHolder(viewHolder: ServiceTravelViewHolder, position: Int) =
        viewHolder.bind(position, services[position])

    inner class ServiceTravelViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(index: Int, service: ServiceTravel) {
            itemView.apply {

                // If the origin stop is not among the summarized stops, `find` yields null and the
                // field shows no text.
                findViewById<TextView>(R.id.service_description).text =
                    service.stopsSummarized.find { it.stopId == originLegStopId }?.departureTime

                // firstOrNull and lastOrNull keep an empty stop list from throwing.
                findViewById<TextView>(R.id.service_origin_name).text =
                    capitalizeFully(service.stopsSummarized.firstOrNull()?.name)

                findViewById<TextView>(R.id.service_destination_name).text =
                    capitalizeFully(service.stopsSummarized.lastOrNull()?.name)

                // Both branches set visibility because holders are recycled. Without the GONE
                // branch, a row with no passBy could keep the text from an earlier row.
                service.passBy?.let {

                    findViewById<TextView>(R.id.service_additional_information).apply {
                        text = service.passBy
                        visibility = View.VISIBLE
                    }

                } ?: run {

                    findViewById<TextView>(R.id.service_additional_information).apply {
                        visibility = View.GONE
                    }
                }

                findViewById<TextView>(R.id.service_day_text_view).apply {

                    val departureLocalDate = service.departureLocalDateFor(originLegStopId)
                    // Any other date, such as a departure two days ahead or a null date, gets an
                    // empty label.
                    text = when {
                        departureLocalDate == today -> context.getString(R.string.today)
                        departureLocalDate == yesterday -> context.getString(R.string.yesterday)
                        departureLocalDate == tomorrow -> context.getString(R.string.tomorrow)
                        else -> ""
                    }
                }

                // The index is captured at bind time, and the listener receives that value when
                // the row is tapped.
                setOnClickListener { onSelectListener.invoke(index, service) }
            }
        }
    }
}
