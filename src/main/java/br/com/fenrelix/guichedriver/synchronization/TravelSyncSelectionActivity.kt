/*
 * Runs the screen where the user picks a travel to synchronize. onCreate builds the presenter with
 * a TravelConverter and calls initialize. The presenter then drives the screen through the View
 * methods: listing travels, showing the empty state, opening the sync screen or warning about the
 * device clock. Taps on a card reach presenter.onTravelSelected through the adapter. The result
 * from SyncActivity comes back through onActivityResult and is passed on as onSyncSuccess or
 * onSyncError.
 */
package br.com.fenrelix.guichedriver.synchronization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.main.TravelConverter
import br.com.fenrelix.guichedriver.main.TravelDescription
import br.com.fenrelix.guichedriver.shared.log.LogBack

@Suppress("NAME_SHADOWING")
class TravelSyncSelectionActivity: AppCompatActivity(), TravelSyncSelectionContract.View {

    private val log = LogBack(TravelSyncSelectionActivity::class.java)

    override lateinit var presenter: TravelSyncSelectionContract.Presenter

    companion object {
        /**
         * This code ties the startActivityForResult call in showSyncScreen to the check in
         * onActivityResult, so both places must use the same value or sync results are dropped.
         */
        private const val SYNC_REQUEST_CODE = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travel_sync_selection)

        // The anonymous object's enclosingMethod gives the name of the current function, here
        // onCreate, for the log; the safe call yields null if there is none.
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // initialize() runs inside apply, before the assignment finishes, so any View callback it
        // makes at once must not read presenter; the adapter's click lambda reads presenter only
        // later, when a card is tapped.
        presenter = TravelSyncSelectionPresenter(this@TravelSyncSelectionActivity, TravelConverter()).apply {
            initialize()
        }

        // The toolbar is set up after initialize, so the presenter's first callbacks run before
        // the action bar exists.
        setupView()
    }

    private fun setupView() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow acts the same as the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun showEmptyTravels() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // This hides the main content and shows the empty view; nothing in this class turns them
        // back.
        findViewById<ConstraintLayout>(R.id.content_main_view).visibility = View.GONE
        findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
    }

    override fun showTravelDetails(travelDescriptions: MutableList<TravelDescription>) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // Each call makes the list visible and installs a new adapter that holds the given list
        // itself, with no copy.
        findViewById<RecyclerView>(R.id.travels_recycler_view).apply {
            visibility = View.VISIBLE

            adapter = TravelSyncSelectionAdapter(
                items = travelDescriptions,
                onTravelSelectedAction = { travel ->
                    presenter.onTravelSelected(travel)
                })
        }

        log.recyclerViewLog(findViewById<RecyclerView>(R.id.travels_recycler_view))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        if (requestCode == SYNC_REQUEST_CODE) {
            // Any code other than RESULT_OK counts as a failure, including a cancel when the user
            // backs out of SyncActivity.
            if (resultCode != Activity.RESULT_OK) {
                presenter.onSyncError()
            } else {
                presenter.onSyncSuccess()
            }
        }
    }

    override fun showSyncScreen(serviceTravelId: Long, serviceTravelDepartureDate: String) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        startActivityForResult(
            Intent(this, SyncActivity::class.java)
                .putExtra("SERVICE_TRAVEL_ID", serviceTravelId)
                .putExtra("SERVICE_TRAVEL_DEPARTURE_TIME", serviceTravelDepartureDate),
            SYNC_REQUEST_CODE
        )
    }

    override fun showDeviceTimeError() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this@TravelSyncSelectionActivity)
            .setTitle(R.string.attention)
            .setMessage(R.string.start_travel_summary_date_time_error)
            .setCancelable(false)
            .setPositiveButton(R.string.go_to_settings) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // This opens the system date settings and leaves this activity running underneath.
                startActivity(Intent(android.provider.Settings.ACTION_DATE_SETTINGS))
            }
            .show()
    }

    override fun showSyncSuccessMessage() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        Toast
            .makeText(this, R.string.travel_sync_selection_sync_success, Toast.LENGTH_SHORT)
            .show()
    }

    override fun showSyncErrorMessage() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        Toast
            .makeText(this, R.string.travel_sync_selection_sync_error, Toast.LENGTH_SHORT)
            .show()
    }
}
