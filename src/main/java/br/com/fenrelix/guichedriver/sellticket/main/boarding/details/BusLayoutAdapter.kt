/*
 * Shows a list of bus seats in a RecyclerView, one holder_bus_seat card per seat, and reports taps
 * through the onSelectedBusSeat callback. Each bind styles the card by SeatStatus. Free seats get
 * a white card with gray outline and text. Occupied and marked seats get a card filled in dark or
 * plain primary color with white text. SPACE entries are hidden, and only occupied or marked seats
 * answer taps.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.bus.BusSeat
import br.com.fenrelix.guichedriver.model.bus.SeatStatus
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.extensions.inflate

import com.google.android.material.card.MaterialCardView

/**
 * Seats are bound in list order by position, so their arrangement on screen follows the order of
 * busSeats.
 */
class BusLayoutAdapter(
    private val busSeats: List<BusSeat>,
    private val onSelectedBusSeat: (BusSeat) -> Unit
) : RecyclerView.Adapter<BusLayoutAdapter.SeatViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatViewHolder {
        return SeatViewHolder(parent.inflate(R.layout.holder_bus_seat))
    }

    override fun getItemCount(): Int {
        return busSeats.count()
    }

    override fun onBindViewHolder(viewHolder: SeatViewHolder, position: Int) {
        viewHolder.bind(busSeats[position])
    }

    inner class SeatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(busSeat: BusSeat) {
            with(itemView) {
                when (busSeat.status) {
                    SeatStatus.FREE,
                    SeatStatus.OCCUPIED,
                    SeatStatus.MARKED -> {
                        // Visibility is set again because a recycled holder may have been hidden
                        // by an earlier SPACE entry.
                        visibility = View.VISIBLE
                        // A null seatNumber sets null text, which the TextView shows as empty.
                        findViewById<TextView>(R.id.seat_number).text = busSeat.seatNumber?.toString()

                        if (busSeat.status == SeatStatus.FREE) {
                            findViewById<MaterialCardView>(R.id.seat_card_view).setCardBackgroundColor(context.getColorCompat(android.R.color.white))
                            findViewById<MaterialCardView>(R.id.seat_card_view).setStrokeColor(context.getColorCompat(R.color.bsColorGrayText))
                            findViewById<TextView>(R.id.seat_number).setTextColor(context.getColorCompat(R.color.bsColorGrayText))
                            // Holders are recycled, so this empty listener replaces a tap handler
                            // left by an occupied or marked seat bound earlier.
                            setOnClickListener {}
                        } else {
                            if (busSeat.status == SeatStatus.OCCUPIED) {
                                findViewById<MaterialCardView>(R.id.seat_card_view).setCardBackgroundColor(context.getColorCompat(R.color.bsColorPrimaryDark))
                            } else {
                                findViewById<MaterialCardView>(R.id.seat_card_view).setCardBackgroundColor(context.getColorCompat(R.color.bsColorPrimary))
                            }
                            findViewById<MaterialCardView>(R.id.seat_card_view).setStrokeColor(context.getColorCompat(android.R.color.transparent))
                            findViewById<TextView>(R.id.seat_number).setTextColor(context.getColorCompat(android.R.color.white))
                            // Each bind installs a new listener, so a recycled holder reports the
                            // seat it now shows and not an older one.
                            setOnClickListener { onSelectedBusSeat(busSeat) }
                        }
                    }
                    SeatStatus.SPACE -> {
                        // The listener is cleared here too, since a recycled holder may still
                        // carry one from a tappable seat.
                        visibility = View.GONE
                        setOnClickListener {}
                    }
                    else -> {
                        // Never should get here
                    }
                }
            }
        }
    }
}
