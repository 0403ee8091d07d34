/*
 * Shows one day's online report: a header with the date, total price and ticket count, and a list
 * of sold services. onCreate builds the toolbar and list first, then creates
 * OnlineReportDayPresenter with the summary from the launching Intent. The presenter drives the
 * screen through the contract's show methods. Row taps go back to the presenter, and
 * showReportDetail opens the detail screen for a service id and date.
 */
package br.com.fenrelix.guichedriver.onlinereport.day

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportDaySummary
import br.com.fenrelix.guichedriver.onlinereport.day.OnlineReportDayAdapter.SoldService
import br.com.fenrelix.guichedriver.onlinereport.detail.OnlineReportDetailActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

class OnlineReportDayActivity : AppCompatActivity(), OnlineReportDayContract.View {

    private val log = LogBack(OnlineReportDayActivity::class.java)

    // parameters
    companion object {

        // Intent extra key for the parcelable day summary. onCreate requires it and throws a
        // NullPointerException when it is absent.
        const val ONLINE_REPORT_DAY_SUMMARY = "ONLINE_REPORT_DAY_SUMMARY"
    }

    override lateinit var presenter: OnlineReportDayContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_report_day)
        // The anonymous object's class has this method as its enclosing method, so the logger
        // receives the current method's name.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The toolbar and list are set up before the presenter exists, so anything it shows during
        // initialize lands on ready views.
        setupView()
        // initialize runs inside apply, before this assignment completes. View callbacks made
        // during it must not read presenter directly. The row click lambda reads it only when a
        // row is tapped.
        presenter = OnlineReportDayPresenter(
            this,
            intent.getParcelableExtra<OnlineReportDaySummary>(ONLINE_REPORT_DAY_SUMMARY)!!,
        ).apply {
            initialize()
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        /**
         * Toolbar
         */

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The navigation icon behaves like the system back key.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        /**
         * RecyclerView
         */

        val recyclerView = findViewById<RecyclerView>(R.id.report_day_recycler_view).apply {
            addItemDecoration(DefaultDividerItemDecoration(this@OnlineReportDayActivity))
        }
        log.recyclerViewLog(recyclerView)
    }

    override fun showHeader(date: String, price: String, numberOfTickets: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.date_text_view).apply {
            text = date
        }

        findViewById<TextView>(R.id.total_price_text_view).apply {
            text = price
        }

        findViewById<TextView>(R.id.number_of_tickets_text_view).apply {
            // Only a count of exactly 1 uses the singular string. Any other count, including 0,
            // fills the plural pattern; for example, 3 gives the pattern formatted with 3.
            text = if (numberOfTickets == 1) {
                getString(R.string.one_ticket)
            } else {
                getString(R.string.more_tickets_pattern, numberOfTickets)
            }
        }
    }

    override fun showSoldServices(soldServices: List<SoldService>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val recyclerView = findViewById<RecyclerView>(R.id.report_day_recycler_view).apply {
            // Each call installs a new adapter, which replaces any previous one.
            adapter = OnlineReportDayAdapter(soldServices) { index, soldService -> // click action
                presenter.tappedInSoldService(index, soldService)
            }
        }
        log.recyclerViewLog(recyclerView)
    }

    override fun showReportDetail(serviceTravelId: Long, date: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The detail screen's inputs travel under these literal keys rather than constants, so
        // whatever reads them must match the spelling exactly.
        startActivity(
            Intent(this, OnlineReportDetailActivity::class.java)
                .putExtra("SERVICE_TRAVEL_ID", serviceTravelId)
                .putExtra("DATE", date)
        )
    }
}
