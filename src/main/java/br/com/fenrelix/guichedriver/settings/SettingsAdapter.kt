/*
 * Renders a mixed settings list in a RecyclerView, where each element of data is one of four item
 * kinds with its own row layout and holder. getItemViewType maps an item's class to a view-type
 * code, and onCreateViewHolder inflates the layout for that code. onBindViewHolder then casts the
 * holder by checking the same item class, so the three when blocks must stay in step. Section rows
 * report taps with their position through the constructor callback, and switch rows hand their
 * view to the item's controller.
 */
package br.com.fenrelix.guichedriver.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R

class SettingsAdapter(
    val data: List<Any>,
    private val onSectionClickAction: (Int, SettingsActivity.SectionSettingsItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes passed from getItemViewType to onCreateViewHolder; they must stay distinct
     * so a holder of one kind is never reused for an item of another.
     */
    companion object {
        private const val HEADER = 0
        private const val SECTION = 1
        private const val INFORMATION = 2
        private const val SWITCH = 3
    }

    data class Header(val text: String)
    data class Switch(val title: String, val controller: SettingsSwitchController)
    /**
     * tapAction defaults to a no-op, so rows built without it still get a click listener that does
     * nothing.
     */
    data class Information(val title: String, val description: String, val tapAction: () -> Unit = {})

    /**
     * Any element of data that is none of the four kinds throws here, so the list may hold only
     * these item kinds.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
         return when {
             item is Header -> HEADER
             item is SettingsActivity.SectionSettingsItem -> SECTION
             item is Information -> INFORMATION
             item is Switch -> SWITCH
             else -> throw Exception("Type not found")
         }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_settings_header, parent, false)
                return HeaderViewHolder(view)
            }
            SECTION -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_settings_section, parent, false)
                return SectionViewHolder(view)
            }
            INFORMATION -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_settings_information, parent, false)
                return InformationViewHolder(view)
            }
            SWITCH -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_settings_switch, parent, false)
                return SwitchViewHolder(view)
            }
            else -> throw Exception("Invalid view type")
        }
    }

    /**
     * The casts hold because getItemViewType chose the holder from this same item's class.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when {
            item is Header -> (viewHolder as HeaderViewHolder).bind(item.text)
            item is SettingsActivity.SectionSettingsItem -> (viewHolder as SectionViewHolder).bind(position, item)
            item is Information -> (viewHolder as InformationViewHolder).bind(item)
            item is Switch -> (viewHolder as SwitchViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int = data.size

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(title: String) {
            val titleTextView = itemView.findViewById<TextView>(R.id.title_text)
            titleTextView.text = title
        }
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int, item: SettingsActivity.SectionSettingsItem) {
            // The listener is replaced on every bind and captures the position passed at that
            // time, which is the index the callback receives.
            itemView.setOnClickListener {
                onSectionClickAction(position, item)
            }

            val titleTextView = itemView.findViewById<TextView>(R.id.section_text)
            // titleSrc is used as a string resource id and resolved against the row's context.
            titleTextView.text = itemView.context.getString(item.titleSrc)
        }
    }

    inner class InformationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(information: Information) {
            val title = itemView.findViewById<TextView>(R.id.title_text_view)
            title.text = information.title

            val descriptionTextView = itemView.findViewById<TextView>(R.id.description_text_view)
            descriptionTextView.text = information.description

            // The click listener goes on the ConstraintLayout found by id inside the row, not on
            // itemView itself.
            val layout = itemView.findViewById<ConstraintLayout>(R.id.holder_settings_information)
            layout.setOnClickListener { information.tapAction() }
        }
    }

    inner class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(switch: Switch) {
            // The controller fills and wires the switch row's views; the adapter only passes it
            // the inflated row.
            val controller = switch.controller
            controller.bind(itemView)
        }
    }
}
