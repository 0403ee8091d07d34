/*
 * Flattens an OnlineReportTravel's payment groups into one list of typed rows and renders it in a
 * RecyclerView. The row list is built once, in the constructor. getItemViewType reports each row's
 * RowType ordinal, onCreateViewHolder maps that ordinal to a holder, and onBindViewHolder casts
 * both the holder and the row's data to the types that row type carries. Three of the four holders
 * share one four-column layout, so their columns line up under the column titles.
 */
package br.com.fenrelix.guichedriver.onlinereport.detail

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravelLeg
import br.com.fenrelix.guichedriver.shared.extensions.inflate
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class OnlineReportDetailAdapter(
        onlineReportTravel: OnlineReportTravel,
        private val currencyFormatter: CurrencyFormatter = CurrencyFormatter()
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The ordinals serve as RecyclerView view types on both sides, in getItemViewType and in
     * onCreateViewHolder, so the two stay consistent even if constants are reordered.
     */
    private enum class RowType {
        HEADER_PAYMENT,
        HEADER_COLUMNS,
        DETAIL,
        TOTAL
    }

    /**
     * data holds the payment type String for HEADER_PAYMENT, null for HEADER_COLUMNS, an
     * OnlineReportTravelLeg for DETAIL, and a two-element list of amount and total for TOTAL.
     * onBindViewHolder casts it on that basis.
     */
    private data class Row(val rowType: RowType, val data: Any?)

    // Each payment yields a header, the column titles, one row per travel leg and a total row
    private val rows: List<Row> = onlineReportTravel.payments.orEmpty().flatMap { paymentGroup ->
        listOf(
                sequenceOf(Row(RowType.HEADER_PAYMENT, paymentGroup.type), Row(RowType.HEADER_COLUMNS, null)),
                paymentGroup.travelLegs.orEmpty().asSequence().map { Row(RowType.DETAIL, it) },
                sequenceOf(Row(RowType.TOTAL, listOf(paymentGroup.amount, paymentGroup.total)))
        ).flatMap { it.asIterable() }
    }

    /**
     * Counts every flattened row. For example, a payment group with three legs contributes 2
     * header rows, 3 detail rows and 1 total row, which is 6. Null payments add no rows, and a
     * group with null legs still gives 3 rows.
     */
    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is always an ordinal produced by getItemViewType, and any other value throws.
        return when (viewType) {
            RowType.HEADER_PAYMENT.ordinal -> HeaderPaymentViewHolder(
                    parent.inflate(R.layout.holder_online_report_header)
            )
            RowType.HEADER_COLUMNS.ordinal -> HeaderColumnsViewHolder(
                    parent.inflate(R.layout.holder_online_report_columns)
            )
            // DETAIL and TOTAL inflate the same columns layout as HEADER_COLUMNS, so their four
            // text views align with the titles.
            RowType.DETAIL.ordinal -> DetailViewHolder(
                    parent.inflate(R.layout.holder_online_report_columns)
            )
            RowType.TOTAL.ordinal -> TotalViewHolder(
                    parent.inflate(R.layout.holder_online_report_columns)
            )
            else -> throw IllegalStateException("Unexpected state")
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val row = rows[position]

        when (row.rowType) {
            RowType.HEADER_PAYMENT -> (viewHolder as HeaderPaymentViewHolder).bind(row.data as String?)
            RowType.HEADER_COLUMNS -> (viewHolder as HeaderColumnsViewHolder).bind()
            RowType.DETAIL -> (viewHolder as DetailViewHolder).bind(row.data as OnlineReportTravelLeg)
            // The cast only checks that data is a List. TotalViewHolder then reads the elements by
            // index.
            RowType.TOTAL -> (viewHolder as TotalViewHolder).bind(row.data as List<*>)
        }
    }

    override fun getItemViewType(position: Int) = rows[position].rowType.ordinal

    inner class HeaderPaymentViewHolder(itemView: View) : ViewHolder(itemView) {

        fun bind(header: String?) {
            itemView.findViewById<TextView>(R.id.header_text_view).text = header
        }
    }

    inner class HeaderColumnsViewHolder(itemView: View) : ViewHolder(itemView) {

        fun bind() {
            itemView.findViewById<TextView>(R.id.first_text_view).text = itemView.context.getString(R.string.online_report_leg)
            itemView.findViewById<TextView>(R.id.second_text_view).text = itemView.context.getString(R.string.online_report_ticket_type)
            itemView.findViewById<TextView>(R.id.third_text_view).setTypeface(null, Typeface.NORMAL)
            itemView.findViewById<TextView>(R.id.third_text_view).text = itemView.context.getString(R.string.online_report_quantity)
            itemView.findViewById<TextView>(R.id.fourth_text_view).setTypeface(null, Typeface.NORMAL)
            itemView.findViewById<TextView>(R.id.fourth_text_view).text = itemView.context.getString(R.string.online_report_total)
        }
    }

    inner class DetailViewHolder(itemView: View) : ViewHolder(itemView) {

        fun bind(onlineReportTravelLeg: OnlineReportTravelLeg) {
            itemView.findViewById<TextView>(R.id.first_text_view).text = onlineReportTravelLeg.description
            itemView.findViewById<TextView>(R.id.second_text_view).text = onlineReportTravelLeg.ticketType.capitalizeFully()
            itemView.findViewById<TextView>(R.id.third_text_view).setTypeface(null, Typeface.NORMAL)
            // amount and total are nullable, and a null value clears the cell instead of showing
            // the text "null".
            itemView.findViewById<TextView>(R.id.third_text_view).text = onlineReportTravelLeg.amount?.toString()
            itemView.findViewById<TextView>(R.id.fourth_text_view).setTypeface(null, Typeface.NORMAL)
            itemView.findViewById<TextView>(R.id.fourth_text_view).text =
                    onlineReportTravelLeg.total?.run { currencyFormatter.convertMoneyToString(this, true) }
        }
    }

    inner class TotalViewHolder(itemView: View) : ViewHolder(itemView) {

        fun bind(data: List<Any?>) {
            // Clears the first two columns so the totals appear only under the quantity and total
            // titles.
            itemView.findViewById<TextView>(R.id.first_text_view).text = null
            itemView.findViewById<TextView>(R.id.second_text_view).text = null
            // Total cells are bold, while the header and detail holders set these same view IDs to
            // NORMAL.
            itemView.findViewById<TextView>(R.id.third_text_view).setTypeface(null, Typeface.BOLD)
            // Index 0 is the group's amount and index 1 is its total. getOrNull and the safe
            // Double cast leave the cell empty if an element is missing or has another type.
            itemView.findViewById<TextView>(R.id.third_text_view).text = data.getOrNull(0)?.toString()
            itemView.findViewById<TextView>(R.id.fourth_text_view).setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.fourth_text_view).text =
                    (data.getOrNull(1) as? Double)?.run { currencyFormatter.convertMoneyToString(this, true) }
        }
    }
}
