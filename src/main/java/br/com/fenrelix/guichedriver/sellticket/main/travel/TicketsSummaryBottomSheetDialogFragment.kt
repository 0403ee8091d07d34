/*
 * Shows sold, with-barcode and total ticket counts in a bottom sheet dialog. A caller sets the
 * counts through withAttributes, which returns the same instance so it can be chained before
 * showing. onCreateView reads the stored counts once and formats each into its own text view with
 * a string resource.
 */
package br.com.fenrelix.guichedriver.sellticket.main.travel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.log.LogBack

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TicketsSummaryBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * All three counts default to 0, which is what the sheet shows if withAttributes is never
     * called.
     */
    private var sold: Int = 0
    private var total: Int = 0
    private var withBarcode: Int = 0

    private var log = LogBack(TicketsSummaryBottomSheetDialogFragment::class.java)

    /**
     * This builds the dialog with getTheme, so the dialog uses the BottomSheetDialog style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), getTheme())
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // This logs the name of the current method, found through an anonymous object's
        // enclosingMethod, which can be null.
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        val rootView = inflater.inflate(R.layout.holder_tickets_summary, container, true)

        rootView.findViewById<TextView>(R.id.sold_text_view).apply {
            text = getString(R.string.origin_summary_sold_tickets_number, sold)
        }

        rootView.findViewById<TextView>(R.id.barcode_text_view).apply {
            text = getString(R.string.origin_summary_tickets_with_bar_code, withBarcode)
        }

        rootView.findViewById<TextView>(R.id.total_text_view).apply {
            text = getString(R.string.origin_summary_total_tickets, total)
        }
        return rootView
    }

    /**
     * Call this before the view is created, because the counts are only read in onCreateView and a
     * later call does not refresh text already shown.
     */
    fun withAttributes(sold: Int, withBarcode: Int, total: Int): TicketsSummaryBottomSheetDialogFragment {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        this.sold = sold
        this.withBarcode = withBarcode
        this.total = total
        return this
    }
}
