/*
 * Shows the summary of a chosen travel (origin, destination, date, time, bus line and route
 * timeline) and lets the driver start it. onCreate reads the leg stops, service and selected ids
 * from the launching intent and builds a StartTravelSummaryPresenter, which then fills the screen
 * through the contract's show and hide methods. A tap on the start button first passes through a
 * location check that can request permissions or open system settings. Once that check passes,
 * locationInfo is handed to the presenter before startTravelTapped. Results from the sync screen
 * and from location settings come back through onActivityResult, and permission answers come back
 * through onRequestPermissionsResult.
 */
package br.com.fenrelix.guichedriver.starttravel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.ServiceTravelLegStop
import br.com.fenrelix.guichedriver.service.BackgroundJobServiceStarter
import br.com.fenrelix.guichedriver.shared.adapter.RouteTimelineAdapter
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.tracking.LocationHelper
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.synchronization.SyncActivity

import kotlinx.android.synthetic.main.activity_start_travel_summary.*

class StartTravelSummaryActivity : AppCompatActivity(), StartTravelSummaryContract.View {

    // Assigned only after initialize() returns, so a view callback fired during initialize runs
    // before this field is set.
    override lateinit var presenter: StartTravelSummaryContract.Presenter
    private val log = LogBack(StartTravelSummaryActivity::class.java)

    companion object {
        const val ORIGIN_LEG_STOP = "ORIGIN_LEG_STOP"
        const val DESTINATION_LEG_STOP = "DESTINATION_LEG_STOP"
        const val SERVICE = "SERVICE"
        const val DRIVER_SELECTED_ID = "DRIVER_SELECTED_ID"
        const val VEHICLE_SELECTED_ID = "VEHICLE_SELECTED_ID"

        // Private request codes that onActivityResult and onRequestPermissionsResult use to tell
        // apart the screens and permission requests this activity launched.
        private const val REQUEST_LOCATION = 33
        private const val LOCATION_ACTIVATED = 45
        private const val SYNC_REQUEST_CODE = 990
    }

    // Set in onCreate after the presenter is built, and later dereferenced with !!, so it must not
    // be used before onCreate reaches that point.
    private var locationManager: LocationManager? = null
    private var locationHelper = LocationHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_travel_summary)
        // The anonymous object's enclosing method gives the name of the running function, so each
        // log entry records which method was entered.
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        setupView()

        // The three parcelable extras are force-unwrapped, so launching without any of them throws
        // here. A missing driver or vehicle id arrives as -1.
        val startTravelSummaryPresenter = StartTravelSummaryPresenter(
            view = this,
            backgroundJobServiceStarter = BackgroundJobServiceStarter(this),
            originLegStop = intent.getParcelableExtra(ORIGIN_LEG_STOP)!!,
            destinationLegStop = intent.getParcelableExtra(DESTINATION_LEG_STOP)!!,
            serviceTravel = intent.getParcelableExtra(SERVICE)!!,
            driverSelectedId = intent.getLongExtra(DRIVER_SELECTED_ID, -1),
            vehicleSelectedId = intent.getLongExtra(VEHICLE_SELECTED_ID, -1)
        )
        startTravelSummaryPresenter.initialize()
        presenter = startTravelSummaryPresenter


        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Bound after the presenter field is assigned, so a tap always has a presenter to call.
        start_travel_button.setOnClickListener {
            contextForStartTravelTapped()
        }
    }

    private fun setupView() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // The two request-code checks are independent ifs, and each one handles only its own code.
        if (requestCode == SYNC_REQUEST_CODE) {
            // Passes only whether the sync screen ended with RESULT_OK. The presenter decides what
            // follows.
            presenter.returnedFromSyncScreen(resultCode == Activity.RESULT_OK)
        }
        if (requestCode == LOCATION_ACTIVATED) {
            // The settings screen's result code carries nothing useful, so location is checked
            // again here. If it is still off, a toast is shown and the travel is not started.
            if (!LocationManagerCompat.isLocationEnabled(locationManager!!)) {
                Toast.makeText(this, R.string.location_permission_not_activated, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Not part of the view contract and called only from contextForStartTravelTapped. The dialog
    // is non-cancelable, so the driver must pick close or settings.
    fun showLocationError() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.location_permission_authorization_access)
            .setCancelable(false)
            .setNegativeButton(R.string.close, null)
            .setPositiveButton(R.string.go_to_settings) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, LOCATION_ACTIVATED)
            }
            .show()
    }

    // Opening date settings also finishes this screen, so the driver has to come back through the
    // previous screen after fixing the clock.
    override fun showDateTimeError() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.start_travel_summary_date_time_error)
            .setCancelable(true)
            .setNegativeButton(R.string.close, null)
            .setPositiveButton(R.string.go_to_settings) { dialog, _ ->
                dialog.dismiss()
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                finish()
            }
            .show()
    }

    // Builds a two-line message: the generic date error, then the server time formatted into the
    // second string.
    override fun showDeviceTimeOnlineServerError(datetimeServer: String) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(
                getString(R.string.start_travel_summary_date_time_error) + "\n"
                    + getString(R.string.start_travel_summary_date_time_server_error, datetimeServer))
            .setCancelable(true)
            .setNegativeButton(R.string.close, null)
            .setPositiveButton(R.string.go_to_settings) { dialog, _ ->
                dialog.dismiss()
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                finish()
            }
            .show()
    }

    override fun showTravelData(originName: String, destinationName: String, dateType: StartTravelSummaryContract.DateType, date: String, time: String) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        origin_button.text = originName.capitalizeFully()
        destination_button.text = destinationName.capitalizeFully()
        // listOfNotNull drops the OTHER case. With TODAY and date D the text is the today string,
        // then ", D", while with OTHER it is just D with no separator.
        date_button.text = listOfNotNull(
            when (dateType) {
                StartTravelSummaryContract.DateType.YESTERDAY -> getString(R.string.yesterday)
                StartTravelSummaryContract.DateType.TODAY -> getString(R.string.today)
                StartTravelSummaryContract.DateType.TOMORROW -> getString(R.string.tomorrow)
                StartTravelSummaryContract.DateType.OTHER -> null },
            date
        ).joinToString(", ")
        schedule_button.text = time
    }

    override fun showRouteTimeline(serviceTravelLegStops: List<ServiceTravelLegStop>, originLegStopId: Long, destinationLegStopId: Long) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // Builds a new adapter on every call. The two ids tell the adapter which stops are the
        // chosen origin and destination.
        route_timeline_recycler_view.adapter = RouteTimelineAdapter(serviceTravelLegStops, originLegStopId, destinationLegStopId)
        log.recyclerViewLog(route_timeline_recycler_view)
    }

    override fun showSync(serviceTravelId: Long, dateTimeString: String) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // Extra keys are literals and must match what SyncActivity reads. Its result returns
        // through SYNC_REQUEST_CODE.
        startActivityForResult(
            Intent(this, SyncActivity::class.java)
                .putExtra("SERVICE_TRAVEL_ID", serviceTravelId)
                .putExtra("SERVICE_TRAVEL_DEPARTURE_TIME", dateTimeString),
            SYNC_REQUEST_CODE)
    }

    override fun showMainScreen() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // Reports success to the caller before closing.
        setResult(RESULT_OK)
        finish()
    }

    override fun showBusLineName(busLineName: String?) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        bus_line_name.text = busLineName.capitalizeFully()
    }

    override fun showLoading() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // Loading swaps the main content out for the progress view, and hideLoading restores it.
        main_view.visibility = View.GONE
        progress_view.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        main_view.visibility = View.VISIBLE
        progress_view.visibility = View.GONE
    }

    override fun showTravelOpenedError() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // A single acknowledge button that only dismisses the dialog. Nothing else happens after
        // it.
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.start_travel_summary_travel_opened_error)
            .setCancelable(false)
            .setPositiveButton(R.string.understood, null)
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // Only the first grant result, which is fine location as requested in
        // contextForStartTravelTapped, is checked. For example, [GRANTED, DENIED] still proceeds.
        // An empty array from a cancelled request, or any other request code, shows the toast.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_LOCATION) {
            // Repeats the start path from contextForStartTravelTapped once permission arrives.
            presenter.locationInfo(locationHelper.requestLastLocation(this, locationManager))
            presenter.startTravelTapped()
        } else {
            Toast.makeText(this, R.string.location_permission_authorization, Toast.LENGTH_SHORT).show()
        }
    }

    // The start path only proceeds when the requirements are met, when location is not mandatory,
    // or when the permission check returns false. Otherwise it either asks for permissions and
    // waits for onRequestPermissionsResult, or shows the settings dialog.
    fun contextForStartTravelTapped() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        if (locationHelper.checkRequirementsForSend(this, locationManager!!)) {
            presenter.locationInfo(locationHelper.requestLastLocation(this, locationManager))
            presenter.startTravelTapped()
        } else {
            // Comparing with true makes a null answer count as not mandatory, which starts the
            // travel without location info.
            if (locationHelper.isMandatoryGeolocation() == true) {
                if (LocationManagerCompat.isLocationEnabled(locationManager!!)) {
                    // A true result from checkPermission leads to a permission request, and a
                    // false one sends the last location straight away.
                    if (locationHelper.checkPermission(this)) {
                        // requestPermissions exists only from API 23. Below that, this branch does
                        // nothing on tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
                        }
                    } else {
                        presenter.locationInfo(locationHelper.requestLastLocation(this, locationManager))
                        presenter.startTravelTapped()
                    }
                } else {
                    showLocationError()
                }
            } else {
                // No locationInfo call is made here, so the presenter starts with whatever
                // location it already holds.
                presenter.startTravelTapped()
            }
        }
    }

}
