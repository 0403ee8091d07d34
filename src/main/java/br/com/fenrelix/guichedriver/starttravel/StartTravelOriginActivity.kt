/*
 * Shows a list of leg stops for picking where a travel starts and acts as the view for a presenter
 * that drives it. onCreate creates StartTravelOriginPresenter with this activity and initializes
 * it. The presenter then calls back through the contract methods to show loading, the list, an
 * empty result, an error or a network-unavailable state. The search menu item shows only once the
 * presenter reports the stops as loaded, and updateMenu rebuilds the menu to check again. Picking
 * a stop opens the destination screen for a result, and a RESULT_OK from it closes this screen as
 * well.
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

class StartTravelOriginActivity : AppCompatActivity(), StartTravelOriginContract.View {
    /**
     * Each method logs its own name, read from the enclosing method of an anonymous object.
     */
    private val log = LogBack(StartTravelOriginActivity::class.java)

    /**
     * Assigned only in onCreateOptionsMenu, so configureSearchView must run after that assignment.
     */
    private lateinit var searchView: SearchView

    override lateinit var presenter: StartTravelOriginContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_start_travel_origin)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The presenter gets this activity as its view and is initialized before setupView runs.
        StartTravelOriginPresenter(this).apply {
            initialize()
            presenter = this
        }

        setupView()
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The toolbar is set as the action bar again here to turn on the up arrow, which is routed
        // to onBackPressed.
        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        menuInflater.inflate(R.menu.menu_search, menu)

        // Visibility is checked each time the menu is built, so the search item appears only after
        // updateMenu rebuilds the menu once loading ends.
        menu.findItem(R.id.menu_action_search).apply {
            isVisible = presenter.legStopsLoaded()
            searchView = actionView as SearchView
        }

        configureSearchView()

        return true
    }

    private fun configureSearchView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        searchView.apply {
            // Lets the expanded search field use the full toolbar width.
            maxWidth = Int.MAX_VALUE
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting does nothing extra because filtering already happens on every
                    // text change.
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // A null query is sent as an empty string, so the presenter always gets a
                    // non-null query.
                    presenter.changedSearchQuery(newText ?: "")
                    return true
                }
            })

            queryHint = getString(R.string.start_travel_origin_search_hint)
            setOnSearchClickListener {
                presenter.searchTapped()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only the destination request is handled. RESULT_OK closes this screen too, while any
        // other result keeps it open so another origin can be picked.
        when(requestCode) {
            START_TRAVEL_DESTINATION_RETURN_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The presenter is told before the activity is torn down by super.onDestroy.
        presenter.closedView()
        super.onDestroy()
    }

    // ## Contract --------------------------------------------------------------------------------

    override fun showLegStops(legStops: List<LegStop>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Shows the list and hides the not-found view, which undoes an earlier showEmptyResult.
        findViewById<ConstraintLayout>(R.id.main_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.content_not_found_view).visibility = View.GONE

        findViewById<RecyclerView>(R.id.start_travel_origin_recycler_view).apply {
            // A new adapter is built on each call. Tapping a row passes its index and stop to the
            // presenter.
            adapter = StartTravelLegStopAdapter(legStops, StartTravelLegStopAdapter.TravelLegStopOrder.ORIGIN) {index, legStop ->
                presenter.selectedLegStop(index, legStop)
            }
            // The check stops dividers from stacking when the list is shown again, for example
            // after a search.
            if (itemDecorationCount == 0) addItemDecoration(DefaultDividerItemDecoration(context))
            log.recyclerViewLog(this)
        }
    }

    override fun updateMenu() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        invalidateOptionsMenu()
    }

    override fun showStartTravelDestination(origin: LegStop) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val intent = Intent(this, StartTravelDestinationActivity::class.java)
            .putExtra("ORIGIN_LEG_STOP", origin)
        // The request code is how onActivityResult recognises this result.
        startActivityForResult(intent, START_TRAVEL_DESTINATION_RETURN_CODE)
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ProgressBar>(R.id.loading_view).apply {
            visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<ProgressBar>(R.id.loading_view).apply {
            visibility = View.GONE
        }
    }

    override fun showEmptyResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Hides the list and fills the shared not-found view with the empty-result title, message
        // and image.
        findViewById<ConstraintLayout>(R.id.main_view).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.content_not_found_view).apply {
            findViewById<TextView>(R.id.not_found_title).apply {
                text = getString(R.string.empty_result_title)
            }
            findViewById<TextView>(R.id.not_found_message).apply {
                text = getString(R.string.empty_result_message)
            }
            findViewById<ImageView>(R.id.not_found_image).apply {
                setImageDrawable(this@StartTravelOriginActivity.getDrawableCompat(R.drawable.ic_face))
            }
            visibility = View.VISIBLE
        }
    }

    override fun showErrorLoadingLegStops(message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Hides the list and shows the generic error. The message, which may be null, is formatted
        // into the title. Try again hides the error view and reruns initialize.
        findViewById<ConstraintLayout>(R.id.main_view).visibility = View.GONE

        findViewById<ConstraintLayout>(R.id.content_generic_error_view).apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.generic_error_title)
                .text = getString(R.string.start_travel_origin_error_loading_leg_stops, message)
            findViewById<MaterialButton>(R.id.generic_error_try_again_button).setOnClickListener {
                visibility = View.GONE
                presenter.initialize()
            }
        }
    }

    override fun showNetworkUnavailable() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // This view is shown over the current content without hiding main_view. Try again hides it
        // and calls initialize again.
        findViewById<ConstraintLayout>(R.id.content_network_unavailable_view).apply {
            visibility = View.VISIBLE

            findViewById<MaterialButton>(R.id.try_again_button).setOnClickListener {
                visibility = View.GONE
                presenter.initialize()
            }
        }
    }

    companion object {
        private const val START_TRAVEL_DESTINATION_RETURN_CODE = 995
    }
}
