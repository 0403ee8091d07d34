/*
 * Shows a travel's cash summary (origin and destination, total sold, ticket count and a
 * per-payment-type breakdown) and runs the steps for closing that travel. onViewCreated builds a
 * CashSummaryPresenter from the travel key in the host activity's intent, and the presenter then
 * drives the screen through the show and hide methods here. onResume and onDestroy are forwarded
 * to the presenter as resumed and closedView. confirmCloseTravel and an OK result from
 * DriverVehicleSummaryActivity both lead to contextForCloseTravelOnClick, which finds a location,
 * possibly after a permission request or a settings prompt. It then asks the driver to confirm
 * before calling presenter.requestedCloseTravel.
 */
package br.com.fenrelix.guichedriver.sellticket.main.cash

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.sellticket.main.close.resume.DriverVehicleSummaryActivity
import br.com.fenrelix.guichedriver.shared.extensions.getColorCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.tracking.LocationHelper
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

import com.google.android.material.button.MaterialButton

class CashSummaryFragment : Fragment(), CashSummaryContract.View {

    private lateinit var rootView: View
    /**
     * Assigned only in onViewCreated, so no presenter call may happen before the view is created,
     * or the lateinit read throws.
     */
    override lateinit var presenter: CashSummaryContract.Presenter
    /**
     * Set by showLoading and hideLoading, each of which then calls invalidateOptionsMenu so the
     * host activity rebuilds its menu and can read this flag.
     */
    var isLoading: Boolean = false
    private val locationHelper = LocationHelper()

    /**
     * Stays null until onViewCreated; the location code later uses it with !!, so the close flow
     * only works once the view exists.
     */
    var locationManager: LocationManager? = null

    /**
     * TRAVEL_PRIMARY_KEY is the intent extra read from the host activity. The three request codes
     * let onRequestPermissionsResult and onActivityResult tell their callbacks apart.
     */
    companion object {
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        const val REQUEST_LOCATION = 33
        private const val LOCATION_ACTIVATED = 45
        private const val DRIVER_VEHICLE_SUMMARY = 46
    }

    private val log = LogBack(CashSummaryFragment::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_cash_summary, container, false)
        // The anonymous object's enclosing method is the current function, so reflection logs its
        // name, here "onCreateView"; every method below repeats this pattern.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireActivity().let {
            // The !! throws if the host activity was started without this extra, so every caller
            // must supply it.
            val travelPrimaryKey: String = it.intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!
            val printerErrorManager = PrinterErrorManager(it)
            val printerPermissionsController = PrinterPermissionsController(it)
            val printerFactory = PrinterFactory(it)
            // The presenter gets this fragment as its view plus printer helpers built on the
            // activity, and it keeps the travel key for its own calls.
            presenter = CashSummaryPresenter(this, travelPrimaryKey, printerErrorManager, printerPermissionsController, printerFactory)
        }
        locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        rootView.findViewById<MaterialButton>(R.id.close_travel_button).setOnClickListener {
            presenter.tappedCloseTravel()
        }
    }

    override fun onResume() {
        super.onResume()
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.resumed()
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.closedView()
        super.onDestroy()
    }

    override fun showOriginAndDestination(origin: String?, destination: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        rootView.findViewById<TextView>(R.id.travel_origin_name).text = origin.capitalizeFully()
        rootView.findViewById<TextView>(R.id.travel_destination_name).text = destination.capitalizeFully()
    }

    override fun showSoldValueAndNumberOfTickets(soldValue: String, numberOfTickets: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        rootView.findViewById<TextView>(R.id.total_text).text = soldValue

        // Chooses the label by count: 0 and 1 get fixed strings, and any other count is formatted
        // in, so 5 gives more_tickets_sold with 5.
        rootView.findViewById<TextView>(R.id.total_tickets_sold_text).text = when(numberOfTickets) {
            0 -> getString(R.string.no_ticket_sold)
            1 -> getString(R.string.one_ticket_sold)
            else -> getString(R.string.more_tickets_sold, numberOfTickets)
        }
    }

    override fun showSellDetails(sellDetails: List<CashSummaryContract.SellDetail>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Clearing first makes a repeated call replace the table rather than append to it; the
        // title row is then added back as the first child.
        rootView.findViewById<LinearLayout>(R.id.sell_details_linear_layout).removeAllViews()
        rootView.findViewById<LinearLayout>(R.id.sell_details_linear_layout).addView(LayoutInflater.from(requireContext()).inflate(R.layout.holder_sell_detail_title, rootView.findViewById<LinearLayout>(R.id.sell_details_linear_layout), false))
        sellDetails.forEachIndexed { index, sellDetail ->
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.holder_sell_detail, rootView.findViewById<LinearLayout>(R.id.sell_details_linear_layout), false)
            // Rows are striped by index: rows 0, 2 and 4 get bsColorInterior, while rows 1 and 3
            // keep the layout's own background.
            if(index % 2 == 0)
                view.setBackgroundColor(view.context.getColorCompat(R.color.bsColorInterior))
            view.findViewById<TextView>(R.id.payment_type_text).text = sellDetail.paymentTypeName.capitalizeFully()
            view.findViewById<TextView>(R.id.total_value_text).text = sellDetail.totalPrice
            view.findViewById<TextView>(R.id.total_quantity_text).text = sellDetail.quantity.toString()
            rootView.findViewById<LinearLayout>(R.id.sell_details_linear_layout).addView(view)
        }
    }

    override fun showTravelClosedAndFinishView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The dialog is not cancelable, so the only way out is the button, which finishes the
        // whole activity, not just this fragment.
        AlertDialog.Builder(requireActivity())
                .setMessage(R.string.fragment_cash_travel_closed)
                .setCancelable(false)
                .setPositiveButton(R.string.understood) { dialog, _ ->
                    dialog.dismiss()
                    requireActivity().finish()
                }
                .show()
    }

    override fun showDriverVehicleSummary(travelPrimaryKey: String, driverId: Long, vehicleId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The DRIVER_VEHICLE_SUMMARY request code routes the result back to onActivityResult,
        // where OK resumes the closing.
        startActivityForResult(
                Intent(requireContext(), DriverVehicleSummaryActivity::class.java)
                        .putExtra(DriverVehicleSummaryActivity.TRAVEL_PRIMARY_KEY, travelPrimaryKey)
                        .putExtra(DriverVehicleSummaryActivity.DRIVER_SELECTED_ID, driverId)
                        .putExtra(DriverVehicleSummaryActivity.VEHICLE_SELECTED_ID, vehicleId),
                DRIVER_VEHICLE_SUMMARY)
    }

    override fun confirmCloseTravel() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The close flow goes through the location gathering first; the final confirmation dialog
        // comes only after that.
        contextForCloseTravelOnClick()
    }

    override fun showCloseTravelError(message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // With a null listener, the button just dismisses the dialog and nothing is retried.
        AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun showNetworkUnavailable() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.ops)
                .setMessage(R.string.network_unavailable_message)
                .setPositiveButton(R.string.understood) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        rootView.findViewById<ConstraintLayout>(R.id.main_view).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.progress_view).visibility = View.VISIBLE
        isLoading = true
        // Makes the host activity rebuild its options menu so it reflects the new isLoading value.
        requireActivity().invalidateOptionsMenu()
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        rootView.findViewById<ConstraintLayout>(R.id.main_view).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.progress_view).visibility = View.GONE
        isLoading = false
        requireActivity().invalidateOptionsMenu()
    }

    fun requestedPrintReport() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Public entry point for the host, which passes true to the presenter's print request.
        presenter.requestedPrintReport(true)
    }

    /**
     * location may be null when none was found or geolocation is optional. The presenter is called
     * only if the driver picks yes; no just closes the dialog.
     */
    private fun closeTravelOnClick(location: Location?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(requireActivity())
                .setMessage(R.string.fragment_cash_close_travel_confirm)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    presenter.requestedCloseTravel(location)
                }
                .setNegativeButton(android.R.string.no, null)
                .show()
    }

    fun showLocationError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.location_permission_authorization_access)
                .setCancelable(false)
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.go_to_settings) { di, _ ->
                    di.dismiss()
                    // Opening settings with LOCATION_ACTIVATED lets onActivityResult check whether
                    // location was turned on.
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_ACTIVATED)
                }
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when (requestCode) {
            LOCATION_ACTIVATED -> {
                // If location is still off, only a toast is shown. Either way the closing is not
                // resumed here, so the driver has to tap close again.
                if (!LocationManagerCompat.isLocationEnabled(locationManager!!)) {
                    Toast.makeText(requireContext(), R.string.location_permission_not_activated, Toast.LENGTH_SHORT).show()
                }
            }
            // The summary's close button returns OK: the closing goes on. Back leaves the travel open.
            DRIVER_VEHICLE_SUMMARY -> if (resultCode == Activity.RESULT_OK) contextForCloseTravelOnClick()
            else -> { }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Goes on only if the answer is for REQUEST_LOCATION and the first grant is allowed. An
        // empty grant array, as when the request is interrupted, or a denial shows the toast
        // instead.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_LOCATION) {
            // With the permission granted, the last known location is read; it can still be null,
            // and closeTravelOnClick accepts that.
            val location: Location? = locationHelper.requestLastLocation(requireContext(), locationManager)
            closeTravelOnClick(location)
        } else {
            Toast.makeText(requireContext(), R.string.location_permission_authorization, Toast.LENGTH_LONG).show()
        }
    }

    // Gathers the location (or asks for it) before confirming the travel closing
    fun contextForCloseTravelOnClick() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // When the helper reports all requirements met, the last known location is read and the
        // confirmation is shown at once.
        if (locationHelper.checkRequirementsForSend(requireContext(), locationManager!!)) {
            val location: Location? = locationHelper.requestLastLocation(requireContext(), locationManager)
            closeTravelOnClick(location)
        } else {
            // The == true check sends any result other than true to the branch that closes without
            // a location.
            if (locationHelper.isMandatoryGeolocation() == true) {
                if (LocationManagerCompat.isLocationEnabled(locationManager!!)) {
                    // A true result here leads to asking for both fine and coarse location. The
                    // answer arrives in onRequestPermissionsResult, which carries on the closing.
                    if (locationHelper.checkPermission(requireContext())) {
                        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        // Runtime permission requests exist only from Android M. Below it nothing
                        // is requested, so the flow ends here with no dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(permissions, REQUEST_LOCATION)
                        }
                    } else {
                        // No permission request is needed on this path, so the last location is
                        // read directly.
                        val location: Location? = locationHelper.requestLastLocation(requireContext(), locationManager)
                        closeTravelOnClick(location)
                    }
                } else {
                    // Location services are off while geolocation is mandatory, so the driver is
                    // sent toward the system location settings instead of closing.
                    showLocationError()
                }
            } else {
                // Geolocation is not mandatory, so the closing is confirmed with no location
                // attached.
                closeTravelOnClick(null)
            }
        }
    }
}
