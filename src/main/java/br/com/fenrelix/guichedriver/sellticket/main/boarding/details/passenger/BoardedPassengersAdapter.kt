/*
 * Shows a list of BoardedPassenger rows in a RecyclerView. Each row gets a name, a document,
 * either a seat number or the onboard-sale icon, and, when the status allows, a boarded/pending
 * chip. updateList swaps the list and the board status together and then redraws every row. bind
 * is in an inner class, so it reads the adapter's current boardStatus. A click on a row hands that
 * row's passenger to the listener given to the constructor.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.shared.extensions.inflate

import com.google.android.material.chip.Chip

import kotlinx.android.synthetic.main.holder_boarded_passenger.view.*

class BoardedPassengersAdapter(
    private val selectedItemListener: (BoardedPassenger) -> Unit
) : RecyclerView.Adapter<BoardedPassengersAdapter.BoardedPassengerViewHolder>() {

    // updateList replaces this reference with the caller's own list rather than a copy. Later
    // changes the caller makes to that list appear only after some notify call.
    private var passengers = mutableListOf<BoardedPassenger>()
    // Null until the first updateList call. While it is null, the chip group is hidden on every
    // row.
    private var boardStatus: BoardedPassengersContract.BoardStatus? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardedPassengerViewHolder {
        val view = parent.inflate(R.layout.holder_boarded_passenger)
        return BoardedPassengerViewHolder(view)
    }

    override fun getItemCount(): Int = passengers.size

    override fun onBindViewHolder(holder: BoardedPassengerViewHolder, position: Int) {
        holder.bind(passengers[position])
    }

    // Both fields are set before notifyDataSetChanged, so every row that is bound again sees the
    // new list and status together.
    fun updateList(listPassengers: MutableList<BoardedPassenger>, boardStatus: BoardedPassengersContract.BoardStatus) {
        this.passengers = listPassengers
        this.boardStatus = boardStatus

        notifyDataSetChanged()
    }

    inner class BoardedPassengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(passenger: BoardedPassenger) = with(itemView) {
            // A null or empty name falls back to the generic passenger label.
            passenger_name.text = if (!passenger.name.isNullOrEmpty()) passenger.name else context.getString(R.string.passenger)
            document_text.text = passenger.document

            // Onboard sales and seat 0 show the onboard-sale icon instead of a seat number
            if (passenger.onboardSale || passenger.seatNumber == 0) {
                seat_number.visibility = View.GONE
                onboard_sale_circle.visibility = View.VISIBLE
                onboard_sale_image.visibility = View.VISIBLE
            } else {
                seat_number.visibility = View.VISIBLE
                onboard_sale_circle.visibility = View.GONE
                onboard_sale_image.visibility = View.GONE
                // A null seat shows empty text; seat 12 shows "12".
                seat_number.text = passenger.seatNumber?.toString() ?: ""
            }

            // The chip depends only on onboardSale and the status, not the seat. A seat-0
            // passenger who is not an onboard sale still gets a chip under BOARDED.
            if (!passenger.onboardSale && boardStatus == BoardedPassengersContract.BoardStatus.BOARDED) {
                val chip = LayoutInflater.from(details_chip_group.context).inflate(
                    R.layout.holder_passenger_stop_boarded_chip, details_chip_group, false
                ) as Chip
                chip.chipIcon = null
                chip.text = if (passenger.boarded) {
                    context.getString(R.string.boarded)
                } else {
                    context.getString(R.string.pending)
                }
                details_chip_group.apply {
                    // Holders are recycled, so old chips are cleared first. Without this, a reused
                    // row would stack one extra chip per bind.
                    removeAllViews()
                    addView(chip)
                    visibility = View.VISIBLE
                }
            } else {
                details_chip_group.visibility = View.GONE
            }

            // The listener is set again on every bind so a recycled row reports the passenger it
            // shows now.
            setOnClickListener { selectedItemListener(passenger) }
        }
    }

}
