package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.inflate

/** What a passenger's row shows, in either price mode (PassengerSummary, PassengerSummaryV2). */
interface SellSummaryPassenger {
    val name: String
    val document: String
    val ticketTypeDescription: String
    fun calculateTotalPrice(): Double
    fun calculateInsurance(): Double
}

/**
 * Passengers of a sale, one row each, followed by one "add passenger" row. The edit and remove
 * actions receive the passenger's position in the given list.
 */
class SellSummaryAdapter(
    private val passengers: List<SellSummaryPassenger>,
    private val addPassengerOnClick: () -> Unit,
    private val editPassengerOnClick: (Int) -> Unit,
    private val removePassengerOnClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val PASSENGER_VIEW_TYPE = 0
        const val ADD_PASSENGER_VIEW_TYPE = 1
    }

    override fun getItemCount() = passengers.size + 1

    // The last row is always the add row, so with 2 passengers positions 0 and 1 are passengers
    // and 2 is the add row.
    override fun getItemViewType(position: Int) =
        if (position < passengers.size) PASSENGER_VIEW_TYPE else ADD_PASSENGER_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            PASSENGER_VIEW_TYPE -> PassengerViewHolder(
                SellSummaryPassengerHolderController(parent.inflate(R.layout.holder_sell_summary_passenger))
            )
            else -> AddPassengerViewHolder(parent.inflate(R.layout.holder_sell_summary_add_passenger))
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is PassengerViewHolder -> viewHolder.bind(position, passengers[position])
            is AddPassengerViewHolder -> viewHolder.bind()
        }
    }

    inner class PassengerViewHolder(
        private val controller: SellSummaryPassengerHolderController
    ) : RecyclerView.ViewHolder(controller.view) {

        fun bind(index: Int, passenger: SellSummaryPassenger) {
            controller.bind(
                name = passenger.name,
                document = passenger.document,
                ticketTypeDescription = passenger.ticketTypeDescription,
                totalPrice = passenger.calculateTotalPrice(),
                insurancePrice = passenger.calculateInsurance(),
                editAction = { editPassengerOnClick(index) },
                removeAction = { removePassengerOnClick(index) }
            )
        }
    }

    inner class AddPassengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            itemView.setOnClickListener { addPassengerOnClick() }
        }
    }
}
