/*
 * Shows the details of one online report travel. The activity reads a travel id and a date from
 * its launch intent and builds a presenter from them together with printer helpers. It then acts
 * as a passive view that the presenter fills through the show and hide methods: origin,
 * destination, open state, times, totals, the payment breakdown and a detail list. Load failures
 * open a blocking dialog that closes the screen. showLoading and hideLoading flip isLoading, which
 * onPrepareOptionsMenu reads to withhold the print action while loading. Print taps and
 * destruction are passed back to the presenter.
 */
package br.com.fenrelix.guichedriver.onlinereport.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportTravel
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

class OnlineReportDetailActivity: AppCompatActivity(),
    OnlineReportDetailContract.View {

    /**
     * Only showLoading and hideLoading change this flag, and each change is followed by
     * invalidateOptionsMenu so that onPrepareOptionsMenu reads the new value.
     */
    private var isLoading: Boolean = false
    private val log = LogBack(this::class.java)

    override lateinit var presenter: OnlineReportDetailContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_report_detail)
        // The anonymous object's enclosing method gives the name of the current function for the log
        log.callFunction(object {}::class.java.enclosingMethod?.name)

        // The toolbar is set up before the presenter is built and initialized, so it is already in
        // place when the presenter starts calling back into the view.
        setupView()
        // A missing travel id becomes -1. The DATE extra is force-unwrapped, so starting the
        // activity without it throws a NullPointerException here. Both keys are the companion
        // constants.
        presenter = OnlineReportDetailPresenter(
            this,
            intent.getLongExtra(SERVICE_TRAVEL_ID, -1),
            intent.getStringExtra(DATE)!!,
            PrinterErrorManager(this),
            PrinterPermissionsController(this),
            PrinterFactory(this)
        )
        // initialize runs only after the lateinit presenter is assigned, because any earlier
        // access to presenter would throw.
        presenter.initialize()
    }

    private fun setupView() {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        menuInflater.inflate(R.menu.menu_print, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // Returning false while loading keeps the menu, and with it the print item, from showing.
        // After showLoading sets the flag and invalidates the menu, print stays hidden until
        // hideLoading.
        return !isLoading
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // Only the print item is handled here. Any other id, such as the toolbar's home action,
        // goes to the superclass.
        return when (item.itemId) {
            R.id.menu_action_print -> {
                presenter.requestedPrintReport()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * These are the extra keys that onCreate reads, so a launcher must put its values under these
     * same names.
     */
    companion object {
        const val SERVICE_TRAVEL_ID = "SERVICE_TRAVEL_ID"
        const val DATE = "DATE"
    }

    override fun onDestroy() {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // The presenter is notified before the activity's own destruction runs.
        presenter.viewClosed()
        super.onDestroy()
    }

    override fun showOriginAndDestination(origin: String, destination: String) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        findViewById<TextView>(R.id.travel_origin_name).text = origin.capitalizeFully()
        findViewById<TextView>(R.id.travel_destination_name).text = destination.capitalizeFully()
    }

    override fun showTravelOpenState(open: Boolean) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // Green means open and red means closed. The same colour tints the status icon and the
        // status text.
        getColorCompat(if (open) R.color.bsGreen else R.color.bsRed).also { color ->
            findViewById<ImageView>(R.id.status_image_view).setColorFilter(color)
            findViewById<TextView>(R.id.status_text_view).setTextColor(color)
        }
        findViewById<TextView>(R.id.status_text_view).text = getString(if (open) R.string.online_report_open else R.string.online_report_closed)
    }

    override fun showDateAndTime(date: String, time: String) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        findViewById<TextView>(R.id.date_text_view).text = date
        findViewById<TextView>(R.id.time_text_view).text = time
    }

    override fun showTravelDuration(duration: String) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // This writes the same TextView as showInRoute, so whichever of the two runs last decides
        // what is shown.
        findViewById<TextView>(R.id.duration_text_view).text = "($duration)"
    }

    override fun showInRoute() {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        findViewById<TextView>(R.id.duration_text_view).text = "(${getString(R.string.online_report_in_travel)})"
    }

    override fun showTotalPriceAndNumberOfTickets(totalPrice: String, numberOfTickets: Int) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        findViewById<TextView>(R.id.total_price_text_view).text = totalPrice
        // Exactly 1 uses the singular string. Any other count, 0 included, formats the plural
        // string; for example, 3 gives more_tickets_sold filled with 3.
        findViewById<TextView>(R.id.number_of_tickets_text_view).text = if (numberOfTickets == 1) getString(R.string.one_ticket_sold) else getString(R.string.more_tickets_sold, numberOfTickets)
    }

    override fun showErrorLoadingData(message: String?) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // The dialog cannot be cancelled, so its button is the only way out, and that button also
        // finishes the activity. A null message is passed to the format as it is.
        AlertDialog.Builder(this)
            .setTitle(R.string.ops)
            .setMessage(getString(R.string.online_report_error_loading_message, message))
            .setPositiveButton(R.string.understood) { dialog, _ -> dialog.dismiss(); finish() }
            .setCancelable(false)
            .show()
    }

    override fun showNetworkUnavailable() {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.ops)
            .setMessage(R.string.network_unavailable_message)
            .setPositiveButton(R.string.understood) { dialog, _ -> dialog.dismiss(); finish() }
            .setCancelable(false)
            .show()
    }

    override fun showSummary(sellDetails: List<OnlineReportDetailContract.SellDetail>) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // Old rows are cleared first, so repeated calls replace the breakdown instead of appending
        // to it. An empty list leaves the container empty.
        findViewById<LinearLayout>(R.id.sell_details_linear_layout).removeAllViews()
        for (sellDetail in sellDetails) {
            // The container is passed only for layout params, with attachToRoot false; the row is
            // added explicitly below. Inside apply, findViewById searches the inflated row, not
            // the activity.
            val view = LayoutInflater.from(this)
                .inflate(R.layout.holder_sell_detail, findViewById(R.id.sell_details_linear_layout), false).apply {
                    findViewById<TextView>(R.id.payment_type_text).text = sellDetail.paymentTypeName
                    findViewById<TextView>(R.id.total_value_text).text = sellDetail.totalPrice
                    findViewById<TextView>(R.id.total_quantity_text).text = getString(R.string.fragment_cash_quantity_pattern, sellDetail.quantity)
                }
            findViewById<LinearLayout>(R.id.sell_details_linear_layout).addView(view)
        }
    }

    override fun showDetails(onlineReportTravel: OnlineReportTravel) {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        findViewById<RecyclerView>(R.id.report_data_recycler_view).apply {
            // With auto-measure turned on and nested scrolling off, the list measures to the
            // height of its content instead of scrolling by itself.
            layoutManager = object: LinearLayoutManager(this@OnlineReportDetailActivity) {
                override fun isAutoMeasureEnabled(): Boolean = true
            }
            isNestedScrollingEnabled = false
            // Each call installs a new adapter, replacing any earlier one.
            adapter = OnlineReportDetailAdapter(onlineReportTravel)
        }
        log.recyclerViewLog(findViewById<RecyclerView>(R.id.report_data_recycler_view))
    }

    override fun showLoading() {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        // showLoading hides both content containers and shows the progress bar. hideLoading
        // reverses exactly these three visibilities.
        findViewById<View>(R.id.main_view).visibility = View.GONE
        findViewById<View>(R.id.holder_view).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loading_view).visibility = View.VISIBLE
        isLoading = true
        invalidateOptionsMenu()
    }

    override fun hideLoading() {
        log.callFunction(object {}::class.java.enclosingMethod?.name)
        findViewById<View>(R.id.main_view).visibility = View.VISIBLE
        findViewById<View>(R.id.holder_view).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.loading_view).visibility = View.GONE
        isLoading = false
        invalidateOptionsMenu()
    }
}
