/*
 * Shows the travel services between an origin and a destination leg stop, both read from the
 * launching intent, and hands user actions to a presenter that is built in onCreate. The activity
 * implements the contract's View methods, which switch the screen between a loading indicator, the
 * service list, and the empty, error and network-unavailable states. These methods also open
 * driver selection or the travel summary. Both follow-up screens are started for a result, and an
 * OK from either one closes this screen with OK as well. A toggle button flips `filtered` and asks
 * the presenter for either the filtered list or the full list.
 */
package br.com.fenrelix.guichedriver.starttravel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.sellticket.main.close.driver.DriverSelectionActivity
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import com.google.android.material.button.MaterialButton

class StartTravelServiceActivity : AppCompatActivity(), StartTravelServiceContract.View {

    /**
     * Assigned only in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException, and so does onDestroy if onCreate failed before the
     * assignment.
     */
    override lateinit var presenter: StartTravelServiceContract.Presenter
    private val log = LogBack(StartTravelServiceActivity::class.java)
    /**
     * Starts true, so the first tap on the filter button switches to showing all services.
     */
    private var filtered = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_travel_service)
        // The anonymous object's enclosingMethod resolves to the current method at runtime, so the
        // log gets the method name without hard-coding it.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()

        val view = this
        // The `!!` throws if either extra is missing, so the caller must supply both stops under
        // these keys.
        val originLegStop = intent.getParcelableExtra<LegStop>(ORIGIN_LEG_STOP)!!
        val destinationLegStop = intent.getParcelableExtra<LegStop>(DESTINATION_LEG_STOP)!!

        // `initialize()` runs inside `apply`, before the result is stored in `presenter`. Any view
        // method it calls synchronously therefore must not read `presenter`. The click listeners
        // installed there read it only later, when tapped.
        presenter = StartTravelServicePresenter(
            view,
            originLegStop,
            destinationLegStop
        ).apply {
            initialize()
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow takes the same path as the system back action.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        findViewById<MaterialButton>(R.id.show_before_button)
            .setOnClickListener { filterServicesOnClick() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only OK results from the two child screens are passed on. Cancelled results or other
        // request codes leave this screen open.
        if ((requestCode == START_TRAVEL_DRIVER_SELECTION_RETURN_CODE || requestCode == START_TRAVEL_SUMMARY_RETURN_CODE)
            && resultCode == RESULT_OK
        ) {

            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        // Tells the presenter the view is going away before the activity is torn down.
        presenter.viewClosed()
        super.onDestroy()
    }

    override fun removeFilterButton() {
        findViewById<MaterialButton>(R.id.show_before_button).visibility = View.GONE
    }

    override fun showServices(services: List<ServiceTravel>, originLegStopId: Long) {
        findViewById<ConstraintLayout>(R.id.main_view).apply {
            visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.start_travel_service_recycler_view).apply {

            // The origin stop id lets each row show the departure time at the origin. Taps are
            // forwarded to the presenter with the row position.
            adapter = StartTravelServiceAdapter(services, originLegStopId, onSelectListener = { position, service ->
                presenter.selectedService(position, service)
            })
            // Only the first call adds the divider decoration. The adapter, by contrast, is
            // replaced on every call.
            if (itemDecorationCount == 0) addItemDecoration(DefaultDividerItemDecoration(this.context))
        }.also {
            log.recyclerViewLog(findViewById(R.id.start_travel_service_recycler_view))
        }
    }

    /**
     * Hides the list and shows the generic error view. The list becomes visible again only when
     * showServices runs.
     */
    override fun showErrorLoadingServices(message: String?) {
        findViewById<ConstraintLayout>(R.id.main_view).apply {
            visibility = View.GONE
        }

        findViewById<ConstraintLayout>(R.id.content_generic_error_view).apply {
            visibility = View.VISIBLE

            findViewById<TextView>(R.id.generic_error_title).apply {
                text = getString(R.string.start_travel_service_error_loading_services)
            }

            findViewById<MaterialButton>(R.id.generic_error_try_again_button)
                .setOnClickListener {
                    // `visibility` here belongs to the error container from the enclosing `apply`,
                    // not to the button, so the whole error view hides before the reload starts.
                    visibility = View.GONE
                    presenter.initialize()
                }
        }
    }

    override fun showDriverSelection(origin: LegStop, destination: LegStop, service: ServiceTravel) {
        // The keys match the ones this activity reads, plus "SERVICE". The result comes back to
        // onActivityResult under request code 997.
        startActivityForResult(Intent(this, DriverSelectionActivity::class.java)
            .putExtra(ORIGIN_LEG_STOP, origin)
            .putExtra(DESTINATION_LEG_STOP, destination)
            .putExtra("SERVICE", service), START_TRAVEL_DRIVER_SELECTION_RETURN_CODE)
    }

    override fun startTravel(origin: LegStop, destination: LegStop, service: ServiceTravel) {
        startActivityForResult(
            Intent(this, StartTravelSummaryActivity::class.java)
                .putExtra(ORIGIN_LEG_STOP, origin)
                .putExtra(DESTINATION_LEG_STOP, destination)
                .putExtra("SERVICE", service), START_TRAVEL_SUMMARY_RETURN_CODE)
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.loading_view).apply {
            visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.loading_view).apply {
            visibility = View.GONE
        }
    }

    /**
     * Fills in the title, message and image first, then reveals the container. The visibility of
     * the list is left unchanged.
     */
    override fun showEmptyResult() {
        findViewById<ConstraintLayout>(R.id.content_not_found_view).apply {

            findViewById<TextView>(R.id.not_found_title).apply {
                text = getString(R.string.start_travel_service_empty_title)
            }

            findViewById<TextView>(R.id.not_found_message).apply {
                text = getString(R.string.start_travel_service_empty_message)
            }

            findViewById<ImageView>(R.id.not_found_image).apply {
                setImageDrawable(getDrawableCompat(R.drawable.ic_watch_later))
            }

            visibility = View.VISIBLE
        }
    }

    override fun showNetworkUnavailable() {
        findViewById<ConstraintLayout>(R.id.content_network_unavailable_view).apply {
            visibility = View.VISIBLE

            // Same retry pattern as the error view: the container hides itself and loading starts
            // again.
            findViewById<MaterialButton>(R.id.try_again_button)
                .setOnClickListener {
                    visibility = View.GONE
                    presenter.initialize()
                }
        }
    }

    /**
     * Trace: `filtered` starts true. The first tap sets it false, shows the down chevron and the
     * "hide" text, and requests all services. A second tap restores the filtered state and
     * requests the filtered list.
     */
    private fun filterServicesOnClick() {
        filtered = !filtered

        findViewById<MaterialButton>(R.id.show_before_button).apply {

            if (filtered) {
                icon = getDrawableCompat(R.drawable.ic_chevron_top)
                setText(R.string.show_stops_before)
                presenter.requestedFilterServices()

            } else {
                icon = getDrawableCompat(R.drawable.ic_chevron_bottom)
                setText(R.string.hide_stops_before)
                presenter.requestedShowAllServices()
            }
        }
    }

    companion object {
        const val ORIGIN_LEG_STOP = "ORIGIN_LEG_STOP"
        const val DESTINATION_LEG_STOP = "DESTINATION_LEG_STOP"
        /**
         * Request codes that let onActivityResult tell which child screen returned.
         */
        private const val START_TRAVEL_DRIVER_SELECTION_RETURN_CODE = 997
        private const val START_TRAVEL_SUMMARY_RETURN_CODE = 999
    }
}
