/*
 * Lists payment types in a bottom sheet and reports the seller's tap. The types are taken into the
 * adapter once, in onCreateView, while the listener field is read only when a row is tapped.
 * Neither field is written to the saved state, so a fragment the system recreates starts with an
 * empty list and no listener.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lets the seller pick how the sale is paid. The types and the listener are set through the
 * with* methods before the sheet is shown; a tap closes the sheet and then reports the
 * position and the payment type.
 */
class PaymentBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Replacing this list after onCreateView leaves the list already on screen unchanged, because
     * the adapter holds the earlier list.
     */
    private var paymentTypes: List<PaymentType> = listOf()
    /**
     * A null listener means a tap only closes the sheet.
     */
    private var paymentSelectedOnClickListener: ((Int, PaymentType) -> Unit)? = null
    private val log = LogBack(PaymentBottomSheetDialogFragment::class.java)

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // Passing theme makes the dialog use the style that getTheme returns.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The anonymous object's enclosing method is the method running here, so its name is what
        // gets logged.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val rootView = inflater.inflate(R.layout.fragment_payment_types, container, false)

        rootView.findViewById<RecyclerView>(R.id.payment_types_recycler_view).apply {
            addItemDecoration(DefaultDividerItemDecoration(requireContext()))
            // The sheet is dismissed before the listener runs, so the listener acts while the
            // sheet is already closing.
            adapter = PaymentTypeAdapter(paymentTypes) { position, paymentType ->
                dismiss()
                paymentSelectedOnClickListener?.invoke(position, paymentType)
            }
        }
        return rootView
    }

    fun withPaymentTypes(paymentTypes: List<PaymentType>): PaymentBottomSheetDialogFragment {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Returning this lets both setters be chained before the sheet is shown.
        this.paymentTypes = paymentTypes
        return this
    }

    fun withPaymentSelectedOnClickListener(listener: (Int, PaymentType) -> Unit): PaymentBottomSheetDialogFragment {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        this.paymentSelectedOnClickListener = listener
        return this
    }

    private class PaymentTypeAdapter(
        private val paymentTypes: List<PaymentType>,
        private val clickAction: (Int, PaymentType) -> Unit
    ) : RecyclerView.Adapter<PaymentTypeAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(parent.inflate(R.layout.holder_payment_type))

        override fun getItemCount() = paymentTypes.size

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
            viewHolder.bind(position, paymentTypes[position])

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            // index is the adapter position at bind time, and it reaches the listener unchanged
            // together with its payment type.
            fun bind(index: Int, paymentType: PaymentType) {
                itemView.findViewById<TextView>(R.id.payment_type_name_text).text =
                    capitalizeFully(paymentType.name)
                itemView.setOnClickListener { clickAction(index, paymentType) }
            }
        }
    }
}
