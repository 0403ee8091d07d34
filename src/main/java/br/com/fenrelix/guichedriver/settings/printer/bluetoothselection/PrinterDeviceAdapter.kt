/*
 * A RecyclerView adapter that shows one row per PrinterDevice, using the list it was given. Each
 * row displays the device name. A tap on a row calls clickAction with that device and its
 * zero-based position.
 */
package br.com.fenrelix.guichedriver.settings.printer.bluetoothselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice

class PrinterDeviceAdapter(
    private val devices: List<PrinterDevice>,
    private val clickAction: (PrinterDevice, Int) -> Unit
) : RecyclerView.Adapter<PrinterDeviceAdapter.PrinterDeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrinterDeviceViewHolder {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.holder_bluetooth_device, parent, false).run {
            PrinterDeviceViewHolder(this)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(viewholder: PrinterDeviceViewHolder, position: Int) {
        // Position indexes devices directly, so it must stay below getItemCount.
        viewholder.bind(devices[position], position)
    }

    inner class PrinterDeviceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(printerDevice: PrinterDevice, position: Int) {
            itemView.findViewById<TextView>(R.id.device_name_text).apply {
                text = printerDevice.name
            }
            // The listener is replaced on each bind, so a recycled holder reports the device and
            // position from its latest bind.
            itemView.findViewById<ConstraintLayout>(R.id.holder_bluetooth_view).setOnClickListener {
                clickAction(printerDevice, position)
            }
        }
    }
}
