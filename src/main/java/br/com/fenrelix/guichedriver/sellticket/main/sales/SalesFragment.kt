/*
 * Shows the sales summary and sold-ticket list for one travel, with the screen driven by a
 * SalesPresenter. The presenter is built in onViewCreated from the host activity's
 * "TRAVEL_PRIMARY_KEY" extra, and it calls back into the view methods to toggle loading, fill the
 * header and show either the list or the empty state. A header tap goes to the presenter, which
 * may call showStopSelectionScreen. The stop chosen there comes back through onActivityResult as a
 * leg stop id.
 */
package br.com.fenrelix.guichedriver.sellticket.main.sales

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.stops.BoardingStopSelectionActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

class SalesFragment : Fragment(), SalesContract.View {

    /**
     * Assigned only in onViewCreated, so resumed, onActivityResult, onDestroy and the click
     * handlers all need the view to have been created first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SalesContract.Presenter

    companion object {
        /**
         * Links the launch in showStopSelectionScreen to the check in onActivityResult; results
         * carrying any other request code are ignored here.
         */
        private const val SALES_STOP_SELECTION_REQUEST: Int = 888
    }

    private lateinit var rootView: View
    private val log = LogBack(SalesFragment::class.java)

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_sales, container, false)
        // Logs the name of the current method, taken from an anonymous object's enclosing method
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setUpView()
        // Created after setUpView, which is fine because the listeners read presenter only when
        // clicked. The double-bang on the intent extra makes a host activity without
        // "TRAVEL_PRIMARY_KEY" throw NullPointerException.
        presenter = SalesPresenter(
                this,
                activity!!.intent.getStringExtra("TRAVEL_PRIMARY_KEY")!!,
                PrinterErrorManager(activity!!),
                PrinterFactory(activity!!)
        )
    }

    private fun setUpView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The tap is only reported; the presenter decides whether to call showStopSelectionScreen.
        requireView().findViewById<LinearLayout>(R.id.sales_header_view).apply {
            setOnClickListener {
                presenter.viewRequestedChangeSelectedStop()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.sold_tickets_recycler_view).apply {
            addItemDecoration(DefaultDividerItemDecoration(this@SalesFragment.context!!))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Cancelled or failed returns leave the stop unchanged. If the extra is absent, -1L
        // reaches the presenter, and a null data intent with RESULT_OK throws.
        if (requestCode == SALES_STOP_SELECTION_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.receivedStopToChange(
                    data!!.getLongExtra("SELECTED_LEG_STOP_ID", -1L)
            )
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The presenter is told before super.onDestroy runs, so its cleanup happens while the
        // fragment is still alive.
        presenter.viewWillFinish()
        super.onDestroy()
    }

    /**
     * showLoading and hideLoading set main_view and progress_view to opposite visibilities, so
     * exactly one of the two is shown after either call.
     */
    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<ConstraintLayout>(R.id.main_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.progress_view).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<ConstraintLayout>(R.id.main_view).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.progress_view).visibility = View.GONE
    }

    /**
     * This is a plain public method, not a lifecycle override, so it only runs when other code
     * calls it.
     */
    fun resumed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.resumed()
    }

    override fun showSalesData(stopName: String, soldValue: String, numberOfTickets: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // An empty stop name hides the whole header, totals included, and soldValue and
        // numberOfTickets are then ignored.
        if (stopName.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.sales_header_view).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.sales_header_view).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.stop_name_text_view).text = stopName.capitalizeFully()
            requireView().findViewById<TextView>(R.id.total_text).text = soldValue
            requireView().findViewById<TextView>(R.id.total_tickets_text).text = numberOfTickets.toString()
            // Counts of 0 and 1 take the singular string, and 2 or more take the plural.
            requireView().findViewById<TextView>(R.id.tickets_text).text = getString(
                    if (numberOfTickets <= 1) R.string.fragment_sales_ticket else R.string.fragment_sales_tickets
            )
        }
    }

    override fun showEmptySellList() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<LinearLayout>(R.id.empty_list_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.sold_tickets_recycler_view).visibility = View.GONE
    }

    override fun showSellList(sells: List<SalesAdapter.Sell>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<LinearLayout>(R.id.empty_list_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.sold_tickets_recycler_view).visibility = View.VISIBLE
        // Each call builds a new adapter that replaces the previous list. The value the adapter
        // passes to the click callback is forwarded as the ticket primary key to print.
        requireView().findViewById<RecyclerView>(R.id.sold_tickets_recycler_view).adapter = SalesAdapter(sells) {
            presenter.viewRequestedPrintTicketWithPrimaryKey(it)
        }
    }

    override fun showStopSelectionScreen(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The travel key is passed under the same extra name this fragment reads, and the result
        // returns to onActivityResult under SALES_STOP_SELECTION_REQUEST.
        startActivityForResult(
                Intent(context, BoardingStopSelectionActivity::class.java)
                        .putExtra("TRAVEL_PRIMARY_KEY", travelPrimaryKey),
                SALES_STOP_SELECTION_REQUEST
        )
    }

}
