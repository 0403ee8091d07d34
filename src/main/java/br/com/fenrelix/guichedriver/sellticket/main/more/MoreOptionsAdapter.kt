/*
 * Shows a list of Option values in a RecyclerView. Each row is inflated from holder_options and
 * bound by position to a label and icon chosen for its option. A click passes that row's Option to
 * the listener supplied by the caller.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.inflate

class MoreOptionsAdapter(
        private val activity: Activity,
        private val options: List<Option>,
        private val onSelectListener: (Option) -> Unit
) : RecyclerView.Adapter<MoreOptionsAdapter.MoreOptionsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreOptionsViewHolder {
        val itemView = parent.inflate(R.layout.holder_options)
        return MoreOptionsViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: MoreOptionsViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    inner class MoreOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(index: Int) {
            // Each Option constant needs its own branch here to get a label and an icon.
            when (options[index]) {
                Option.STOP -> {
                    itemView.findViewById<TextView>(R.id.option_text).text = activity.getString(R.string.stop)
                    itemView.findViewById<ImageView>(R.id.option_image).setImageResource(R.drawable.ic_bus_stop)
                }
            }
            // The click reads options[index] with the index captured at bind time, so each rebind
            // replaces the listener for the current position.
            itemView.setOnClickListener { onSelectListener(options[index]) }
        }
    }
}
