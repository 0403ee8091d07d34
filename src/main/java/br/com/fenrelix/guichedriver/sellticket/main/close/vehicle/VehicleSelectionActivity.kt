/*
 * Lets a driver pick a vehicle for a trip and then opens the travel summary screen with that
 * choice. The driver id, origin and destination leg stops and service come from intent extras and
 * go into a presenter that receives this activity as its view. The presenter then drives the
 * screen through showVehicles, showEmptyResult and startTravel, while search edits and list taps
 * are sent back to it. If the summary screen returns OK, that result is passed to this activity's
 * caller and the activity finishes.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.vehicle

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
import br.com.fenrelix.guichedriver.model.bus.Vehicle
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import br.com.fenrelix.guichedriver.starttravel.StartTravelSummaryActivity

class VehicleSelectionActivity : AppCompatActivity(), VehicleSelectionContract.View {

    override lateinit var presenter: VehicleSelectionContract.Presenter

    private val log = LogBack(VehicleSelectionActivity::class.java)
    private lateinit var searchView: SearchView

    companion object {
        /**
         * Request code for the summary screen; onActivityResult compares against it to recognise
         * that screen's answer.
         */
        private const val START_TRAVEL_SUMMARY_RETURN_CODE = 999
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_selection)
        // The anonymous object's enclosing method is this one, so the logger receives the name
        // "onCreate" without it being typed out.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The toolbar and list decoration are set up before the presenter exists, so they are in
        // place before initialize() runs.
        setUpView()
        // A missing driver id becomes 0, but a missing leg stop or service extra makes the !!
        // throw, so the caller must supply all three.
        presenter = VehicleSelectionPresenter(
                this,
                intent.getLongExtra("DRIVER_SELECTED_ID", 0),
                intent.getParcelableExtra<LegStop>("ORIGIN_LEG_STOP")!!,
                intent.getParcelableExtra<LegStop>("DESTINATION_LEG_STOP")!!,
                intent.getParcelableExtra<ServiceTravel>("SERVICE")!!
        ).apply { initialize() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Cancelled or unrelated results keep the user on this screen; only an OK result from the
        // summary closes it and forwards the same data.
        if (requestCode == START_TRAVEL_SUMMARY_RETURN_CODE && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        menuInflater.inflate(R.menu.menu_search, menu)
        // Assumes menu_search holds menu_action_search with a SearchView action view; otherwise
        // the !! casts throw here.
        val item = menu!!.findItem(R.id.menu_action_search)
        searchView = item!!.actionView!! as SearchView
        configureSearchView()
        return true
    }

    override fun showVehicles(vehicles: List<Vehicle>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.GONE
        // A new adapter replaces the old one on each call, and each tapped row reports its
        // position and vehicle to the presenter.
        findViewById<RecyclerView>(R.id.vehicle_recycler_view).adapter = VehicleAdapter(vehicles) { index, vehicle ->
            presenter.onVehicleSelected(index, vehicle)
        }
        log.recyclerViewLog(findViewById<RecyclerView>(R.id.vehicle_recycler_view))
    }

    override fun startTravel(origin: LegStop, destination: LegStop, service: ServiceTravel, userId: Long, vehicleId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(
                Intent(this, StartTravelSummaryActivity::class.java)
                        .putExtra("DRIVER_SELECTED_ID", userId)
                        .putExtra("VEHICLE_SELECTED_ID", vehicleId)
                        .putExtra("ORIGIN_LEG_STOP", origin)
                        .putExtra("DESTINATION_LEG_STOP", destination)
                        .putExtra("SERVICE", service),
                START_TRAVEL_SUMMARY_RETURN_CODE
        )
    }

    override fun showEmptyResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The list is hidden first, then the not-found panel gets the empty-result title, message
        // and icon before it is shown.
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE
        val contentNotFoundView = findViewById<ConstraintLayout>(R.id.content_not_found_view)
        findViewById<TextView>(R.id.not_found_title).text = getString(R.string.empty_result_title)
        findViewById<TextView>(R.id.not_found_message).text = getString(R.string.empty_result_message)
        findViewById<ImageView>(R.id.not_found_image).setImageDrawable(getDrawableCompat( R.drawable.ic_face))
        contentNotFoundView.visibility = View.VISIBLE
    }

    // PRIVATE ------------------------------------------------------------------------------------
    private fun configureSearchView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Without this the expanded SearchView keeps its default cap and does not fill the toolbar
        // width.
        searchView.maxWidth = Integer.MAX_VALUE
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting does nothing extra, because the query is already sent to the
                // presenter on every keystroke.
                return true
            }

            override fun onQueryTextChange(text: String?): Boolean {
                // A null text becomes "", so clearing the field sends the presenter an empty query
                // rather than null.
                presenter.changedSearchQuery(text.orEmpty())
                return true
            }
        })
        searchView.queryHint = getString(R.string.vehicle_selection_search_hint)
        // Runs when the search icon is tapped to expand the field, which is separate from the text
        // changes.
        searchView.setOnSearchClickListener {
            presenter.searchTapped()
        }
    }

    private fun setUpView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar's up arrow acts the same as the system back button.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<RecyclerView>(R.id.vehicle_recycler_view).addItemDecoration(DefaultDividerItemDecoration(this))
        log.recyclerViewLog(findViewById<RecyclerView>(R.id.vehicle_recycler_view))
    }
}
