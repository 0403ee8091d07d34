/*
 * Lets the driver pick a destination leg stop for the origin received in the intent. It builds a
 * presenter with that origin and offers View methods that switch the screen between loading, the
 * stop list, empty result, load error and network-unavailable panels. The search menu item is
 * shown only once the presenter reports that stops are loaded, and updateMenu rebuilds the menu so
 * that check runs again. Choosing a stop opens StartTravelServiceActivity for a result. When that
 * screen returns RESULT_OK, this one also returns RESULT_OK and finishes, passing the success back
 * to its own caller.
 */
package br.com.fenrelix.guichedriver.starttravel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

import com.google.android.material.button.MaterialButton

class StartTravelDestinationActivity : AppCompatActivity(), StartTravelDestinationContract.View {

    companion object {
        /**
         * Links the result in onActivityResult to the service screen launched in
         * showStartTravelService.
         */
        private const val START_TRAVEL_SERVICE_RETURN_CODE = 996

        /**
         * Extra key used to read the origin here and to pass it on to StartTravelServiceActivity.
         */
        const val ORIGIN_LEG_STOP = "ORIGIN_LEG_STOP"
    }

    /**
     * Assigned at the end of onCreate, so any read before that assignment throws.
     */
    override lateinit var presenter: StartTravelDestinationContract.Presenter

    private val log = LogBack(StartTravelDestinationActivity::class.java)

    /**
     * Reassigned on every onCreateOptionsMenu call, because invalidateOptionsMenu inflates a fresh
     * menu with a new action view.
     */
    private lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_travel_destination)

        // Logs the name of the enclosing method
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // The origin extra is required, and the !! throws if the launching intent lacks it.
        val originLegStop = intent.getParcelableExtra<LegStop>(ORIGIN_LEG_STOP)!!
        // The presenter is initialized only after the toolbar is set up and the field already
        // holds the presenter.
        presenter = StartTravelDestinationPresenter(this, originLegStop).also { it.initialize() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow acts the same as the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        menuInflater.inflate(R.menu.menu_search, menu)

        val searchItem = menu!!.findItem(R.id.menu_action_search)
        // The search item stays hidden until the presenter reports that stops are loaded.
        // updateMenu triggers this check again.
        searchItem.isVisible = presenter.legStopsLoaded()

        searchView = searchItem.actionView as SearchView
        configureSearchView()

        return true
    }

    private fun configureSearchView() {

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Lets the expanded search field fill the toolbar width instead of being held to the
        // default maximum.
        searchView.maxWidth = Integer.MAX_VALUE

        searchView.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Submit is consumed and does nothing more, because the query is already
                    // forwarded on every text change.
                    override fun onQueryTextSubmit(query: String?) = true
                    override fun onQueryTextChange(newText: String?): Boolean {
                        // A null query is turned into an empty string, so the presenter always
                        // receives a non-null query.
                        presenter.changedSearchQuery(newText ?: "")
                        return true
                    }
                })

        searchView.queryHint = getString(R.string.start_travel_destination_search_hint)

        searchView.setOnSearchClickListener {
            presenter.searchTapped()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Any other result code for this request, such as a cancel, keeps this screen open so
        // another destination can be chosen.
        if (requestCode == START_TRAVEL_SERVICE_RETURN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The presenter is told the view is closing before the activity's own teardown runs.
        presenter.viewClosed()
        super.onDestroy()
    }

    override fun showLegStops(legStops: List<LegStop>) {

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.GONE

        findViewById<RecyclerView>(R.id.start_travel_destination_recycler_view).run {
            // A new adapter is built on every call, so each list passed in fully replaces the one
            // shown before.
            adapter = StartTravelLegStopAdapter(
                    legStops,
                    StartTravelLegStopAdapter.TravelLegStopOrder.DESTINATION,
                    { index, legStop -> presenter.selectedLegStop(index, legStop) })
            // Adds the divider only once. Without this check, every refresh of the list would
            // stack another divider.
            if (itemDecorationCount == 0) addItemDecoration(DefaultDividerItemDecoration(context))
            log.recyclerViewLog(this)
        }
    }

    override fun updateMenu() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        invalidateOptionsMenu()
    }

    override fun showStartTravelService(origin: LegStop, destination: LegStop) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The outcome comes back to onActivityResult under START_TRAVEL_SERVICE_RETURN_CODE.
        startActivityForResult(
                Intent(this, StartTravelServiceActivity::class.java)
                        .putExtra(ORIGIN_LEG_STOP, origin)
                        .putExtra("DESTINATION_LEG_STOP", destination),
                START_TRAVEL_SERVICE_RETURN_CODE)
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ProgressBar>(R.id.loading_view).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ProgressBar>(R.id.loading_view).visibility = View.GONE
    }

    override fun showEmptyResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Hides the list and fills the shared not-found panel with the empty-result title, message
        // and image before showing it.
        findViewById<ConstraintLayout>(R.id.main_view).visibility = View.GONE
        val notFoundView = findViewById<ConstraintLayout>(R.id.content_not_found_view)

        findViewById<TextView>(R.id.not_found_title).text = getString(R.string.empty_result_title)
        findViewById<TextView>(R.id.not_found_message).text = getString(R.string.empty_result_message)
        findViewById<ImageView>(R.id.not_found_image).setImageDrawable(getDrawableCompat(R.drawable.ic_face))

        notFoundView.visibility = View.VISIBLE
    }

    override fun showErrorLoadingLegStops(message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.main_view).visibility = View.GONE
        val genericErrorView = findViewById<ConstraintLayout>(R.id.content_generic_error_view)

        genericErrorView.visibility = View.VISIBLE
        findViewById<TextView>(R.id.generic_error_title).text =
                getString(R.string.start_travel_destination_error_loading_leg_stops, message)

        val tryAgainButton = findViewById<MaterialButton>(R.id.generic_error_try_again_button)
        // Retrying hides the error panel and calls initialize again. main_view stays hidden until
        // showLegStops makes it visible.
        tryAgainButton.setOnClickListener {
            genericErrorView.visibility = View.GONE
            presenter.initialize()
        }
    }

    override fun showNetworkUnavailable() {

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val networkUnavailableView: ConstraintLayout = findViewById(R.id.content_network_unavailable_view)

        networkUnavailableView.visibility = View.VISIBLE
        val tryAgainButton = findViewById<MaterialButton>(R.id.try_again_button)
        // Unlike the empty and error paths, this one does not hide main_view. Retrying hides only
        // the network panel before calling initialize again.
        tryAgainButton.setOnClickListener {
            networkUnavailableView.visibility = View.GONE
            presenter.initialize()
        }
    }
}
