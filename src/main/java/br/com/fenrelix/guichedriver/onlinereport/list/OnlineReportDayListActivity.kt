/*
 * Shows the days of an online report as a list and routes every user action to a presenter. After
 * the layout and toolbar are ready, onCreate creates OnlineReportDayListPresenter and calls
 * initialize() on it. From then on the presenter drives the screen through the View callbacks:
 * showing or hiding loading, the list or an empty state, error dialogs, and opening a single day.
 * onDestroy tells the presenter the view is going away.
 */
package br.com.fenrelix.guichedriver.onlinereport.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.onlinereport.OnlineReportDaySummary
import br.com.fenrelix.guichedriver.onlinereport.day.OnlineReportDayActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import kotlinx.android.synthetic.main.activity_online_report_day_list.*

class OnlineReportDayListActivity : AppCompatActivity(), OnlineReportDayListContract.View {

    // Set in onCreate. Because it is lateinit, any access before onCreate runs throws.
    override lateinit var presenter: OnlineReportDayListContract.Presenter

    private val log = LogBack(OnlineReportDayListActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_report_day_list)
        // The anonymous object's enclosing method gives the name of the current function
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The toolbar is set up before the presenter exists, so any view callback fired by
        // initialize() finds the screen already configured.
        setupView()
        presenter = OnlineReportDayListPresenter(this)
            .apply { initialize() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        toolbar.also { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The toolbar's up arrow acts exactly like the system back button.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Notifies the presenter while the activity is still valid, before the framework tears it
        // down.
        presenter.viewClosed()
        super.onDestroy()
    }

    override fun showDaySummaries(
        daySummaries: List<OnlineReportDayListAdapter.DaySummary>
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The list and the empty view are mutually exclusive; showEmptyData flips both back.
        day_list_view.visibility = View.VISIBLE
        empty_view.visibility = View.GONE

        // Each call builds a new adapter, replacing any previous list. A tap forwards the row
        // position and its DaySummary to the presenter.
        day_list_recycler_view.adapter =
            OnlineReportDayListAdapter(daySummaries) { index, selection ->
                presenter.tappedInReportDay(index, selection)
            }
        log.recyclerViewLog(day_list_recycler_view)
    }

    override fun showEmptyData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        day_list_view.visibility = View.GONE
        empty_view.visibility = View.VISIBLE
    }

    override fun showErrorLoadingData(message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this)
            .setTitle(R.string.ops)
            .setMessage(getString(R.string.online_report_error_loading_message, message))
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
                // With setCancelable(false), this button is the only way to dismiss the dialog, so
                // leaving it always closes the screen.
                finish()
            }
            .setCancelable(false)
            .show()
    }

    override fun showNetworkUnavailable() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this)
            .setTitle(R.string.ops)
            .setMessage(R.string.network_unavailable_message)
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
                // As with the loading error, dismissing this non-cancelable dialog also finishes
                // the activity.
                finish()
            }
            .setCancelable(false)
            .show()
    }

    override fun showOnlineReportDayScreen(
        onlineReportDaySummary: OnlineReportDaySummary
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The day screen receives the summary under this key. putExtra accepts it only because
        // OnlineReportDaySummary is Serializable or Parcelable.
        startActivity(
            Intent(this, OnlineReportDayActivity::class.java)
                .putExtra("ONLINE_REPORT_DAY_SUMMARY", onlineReportDaySummary)
        )
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Hiding main_view hides both the list and the empty state while loading is shown.
        main_view.visibility = View.GONE
        loading_view.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        main_view.visibility = View.VISIBLE
        loading_view.visibility = View.GONE
    }
}
