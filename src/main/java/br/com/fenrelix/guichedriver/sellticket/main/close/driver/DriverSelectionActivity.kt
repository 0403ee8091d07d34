/*
 * Lets the user pick a driver from a searchable list while selling a ticket. onCreate builds the
 * presenter from the intent extras and starts it, and the presenter answers through showDrivers or
 * showEmptyResult. Row taps and search text go back to the presenter. The presenter then either
 * returns the driver id at once through finishWithResult or opens vehicle selection through
 * showVehiclesScreen. A successful result from vehicle selection is passed straight back to this
 * screen's caller.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.driver

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.sellticket.main.close.vehicle.VehicleSelectionActivity
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

class DriverSelectionActivity : AppCompatActivity(), DriverSelectionContract.View {

    /**
     * Assigned in onCreate only after initialize() has run, so view callbacks made during
     * initialize must not read it directly. The adapter click lambda reads it only when a row is
     * tapped.
     */
    override lateinit var presenter: DriverSelectionContract.Presenter

    /**
     * Set in onCreateOptionsMenu, so it cannot be used before the menu has been created.
     */
    private lateinit var searchView: SearchView

    private val log = LogBack(DriverSelectionActivity::class.java)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_selection)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setUpView()
        // A missing leg stop or service arrives as null, and a missing IS_ON_STOP flag defaults to
        // false.
        val presenter = DriverSelectionPresenter(
            view = this,
            origin = intent.getParcelableExtra("ORIGIN_LEG_STOP"),
            destination = intent.getParcelableExtra("DESTINATION_LEG_STOP"),
            serviceTravel = intent.getParcelableExtra("SERVICE"),
            isOnStopSelection = intent.getBooleanExtra("IS_ON_STOP", false)
        )
        presenter.initialize()
        this.presenter = presenter
    }

    override fun showDrivers(drivers: List<User>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.GONE
        // Each call installs a fresh adapter over the given list, and each tap reports the row
        // position and user to the presenter.
        findViewById<RecyclerView>(R.id.drivers_recycler_view).adapter = DriverSelectionAdapter(drivers) { position, user ->
            presenter.onUserSelected(position, user)
        }

        log.recyclerViewLog(findViewById<RecyclerView>(R.id.drivers_recycler_view))
    }

    override fun showVehiclesScreen(
        origin: LegStop?,
        destination: LegStop?,
        service: ServiceTravel?,
        userId: Long
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Sends the same extras plus the chosen driver id; the answer comes back in
        // onActivityResult under request code 998.
        startActivityForResult(
            Intent(this, VehicleSelectionActivity::class.java)
                .putExtra("ORIGIN_LEG_STOP", origin)
                .putExtra("DESTINATION_LEG_STOP", destination)
                .putExtra("SERVICE", service)
                .putExtra("DRIVER_SELECTED_ID", userId),
            START_TRAVEL_VEHICLE_SELECTION_RETURN_CODE
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        menuInflater.inflate(R.menu.menu_search, menu)
        // Throws if the inflated menu lacks the search item or its action view is not a
        // SearchView.
        val searchMenuItem = menu!!.findItem(R.id.menu_action_search)!!
        searchView = searchMenuItem.actionView!! as SearchView
        configureSearchView()

        return true
    }

    private fun configureSearchView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Lets the expanded search field take the full toolbar width instead of the default cap.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Submitting does nothing more, since the query is already sent to the presenter on
            // every text change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is sent as an empty string.
                presenter.changedSearchQuery(newText ?: "")
                return true
            }
        })

        searchView.queryHint = getString(R.string.driver_selection_search_hint)

        searchView.setOnSearchClickListener {
            presenter.searchTapped()
        }
    }

    override fun showEmptyResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Hides the list, then fills the not-found panel with the empty-result title, message and
        // face icon before showing it.
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE

        findViewById<TextView>(R.id.not_found_title).text = getString(R.string.empty_result_title)
        findViewById<TextView>(R.id.not_found_message).text = getString(R.string.empty_result_message)
        findViewById<ImageView>(R.id.not_found_image).setImageDrawable(this.getDrawableCompat(R.drawable.ic_face))

        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.VISIBLE
    }

    override fun finishWithResult(driverId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Callers read the chosen id under the DRIVER_ID key.
        setResult(Activity.RESULT_OK, Intent().putExtra(DRIVER_ID, driverId))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful vehicle selection closes this screen, passing the vehicle screen's
        // data unchanged to the caller. A cancel leaves the driver list open for another choice.
        if (requestCode == START_TRAVEL_VEHICLE_SELECTION_RETURN_CODE &&
            resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    private fun setUpView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<RecyclerView>(R.id.drivers_recycler_view).addItemDecoration(DefaultDividerItemDecoration(this))
        log.recyclerViewLog(findViewById<RecyclerView>(R.id.drivers_recycler_view))
    }

    companion object {

        /**
         * Private request code that links onActivityResult to the vehicle selection launch.
         */
        private const val START_TRAVEL_VEHICLE_SELECTION_RETURN_CODE = 998
        const val DRIVER_ID = "DRIVER_ID"
    }

}
