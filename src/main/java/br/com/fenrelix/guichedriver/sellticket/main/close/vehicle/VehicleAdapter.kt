/*
 * Shows a fixed list of vehicles in a RecyclerView, one row per vehicle with its initial and
 * value. Taps are passed to onClickAction along with the row position and vehicle.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.vehicle

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.bus.Vehicle
import br.com.fenrelix.guichedriver.shared.extensions.inflate

import kotlinx.android.synthetic.main.holder_vehicle.view.*

class VehicleAdapter(
    private val vehicles: List<Vehicle>,
    onClickAction: (position: Int, vehicle: Vehicle) -> Unit
): RecyclerView.Adapter<VehicleAdapter.ViewHolder>() {

    val onClickAction: (Int, Vehicle) -> Unit = onClickAction

    override fun getItemCount(): Int = vehicles.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(vehicles[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = viewGroup.inflate(R.layout.holder_vehicle)
        return ViewHolder(inflatedView)
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bind(vehicle: Vehicle) {
            itemView.apply {
                // The listener is set again on every bind, so a recycled row reports the vehicle
                // it currently shows.
                setOnClickListener {
                    onClickAction.invoke(adapterPosition, vehicle)
                }
                // A value of "bus 12" shows "B"; a null or empty value leaves the letter blank.
                initial_letter_text_view.text = vehicle.value?.firstOrNull()?.uppercaseChar()?.toString() ?: ""
                vehicle_title.text = vehicle.value
            }
        }
    }

}
