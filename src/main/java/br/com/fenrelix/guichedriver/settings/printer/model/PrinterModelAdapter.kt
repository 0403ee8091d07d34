/*
 * Shows one row per printer-model wrapper and keeps the selection in each wrapper's mutable
 * selected flag. Since the wrappers are the list passed in, the activity sees the same state. A
 * click clears every other row, toggles the clicked one and reports it through clickAction. It
 * then rebinds every row, and each row's background is worked out again from the flags. After any
 * click, at most the clicked row is selected.
 */
package br.com.fenrelix.guichedriver.settings.printer.model

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import kotlinx.android.synthetic.main.holder_printer_model.view.*

class PrinterModelAdapter(

    private val printers: List<PrinterModelSelectionActivity.PrinterModelSelectionWrapper>,

    context: Context,

    private val clickAction: (PrinterModelSelectionActivity.PrinterModelSelectionWrapper, Int) -> Unit

) : RecyclerView.Adapter<PrinterModelAdapter.PrinterModelViewHolder>() {

    // Filled once in init from the theme's selectableItemBackground. Unselected rows use its
    // resourceId as their background drawable.
    private val selectableItemBackgroundTypeValue = TypedValue()

    init {
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground,
                selectableItemBackgroundTypeValue, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrinterModelViewHolder {
        return PrinterModelViewHolder(parent.inflate(R.layout.holder_printer_model, false))
    }

    override fun getItemCount(): Int = printers.size

    override fun onBindViewHolder(viewHolder: PrinterModelViewHolder, position: Int) {
        viewHolder.bind(printers[position], position)
    }

    inner class PrinterModelViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            printerModelWrapper: PrinterModelSelectionActivity.PrinterModelSelectionWrapper,
            position: Int
        ) {
            with(itemView) {
                printer_model_text.text = printerModelWrapper.printerModel.model

                // The listener keeps the position from this bind. Every click ends with a full
                // rebind, so that position is refreshed before it can go stale.
                holder_printer_model_view.setOnClickListener {

                    // Toggles the clicked item and clears the selection of every other one
                    printers.forEachIndexed { index: Int, wrapper ->
                        if (index != position) {
                            wrapper.selected = false
                        } else {
                            // Example: row 0 is selected and row 2 is clicked. Row 0 becomes
                            // false, row 2 becomes true, and clickAction gets (wrapper2, 2) with
                            // selected true. Clicking row 2 again reports false and leaves no row
                            // selected.
                            wrapper.selected = !wrapper.selected
                            clickAction(wrapper, index)
                        }
                    }

                    // A full refresh is used because one click can change two rows at once: the
                    // one deselected and the one toggled.
                    notifyDataSetChanged()
                }


                // Both branches set the background because views are recycled. Otherwise a reused
                // view could keep the gray of an earlier selected row.
                if (printers[position].selected) {
                    holder_printer_model_view.setBackgroundColor(context.getColorCompat(R.color.bsColorGrayShadow))
                } else {
                    holder_printer_model_view.background =
                            context.getDrawableCompat(selectableItemBackgroundTypeValue.resourceId)
                }
            }
        }
    }

}
