/*
 * Shows the summary of one travel (origin, destination, departure, line, driver and ticket
 * counts), lets the user pick an origin stop and start selling, and opens the destination and sale
 * screens in turn. It acts as the view half of OriginSummaryContract: clicks and activity results
 * go to the presenter, and the presenter's decisions come back through the show and hide methods
 * here. The presenter is built in onViewCreated from the host activity's intent extras. Ticket
 * transmission events are received over EventBus only between onStart and onStop and are passed to
 * the presenter. The transmission icon is shared by showTransmissionAnimation and
 * clearTransmissionAnimation through a pending timer subscription.
 */
package br.com.fenrelix.guichedriver.sellticket.main.travel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.sellticket.busstop.destination.DestinationBusStopActivity
import br.com.fenrelix.guichedriver.sellticket.busstop.origin.OriginBusStopActivity
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.sellsummary.SellSummaryActivity
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.extensions.rotateInfiniteAnimation
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.NetworkConnectionVerifier
import br.com.fenrelix.guichedriver.shared.transmit.TicketTransmissionEvent
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Fragment to start the travel and sell (or continue to sell) bus tickets
 */
class OriginSummaryFragment : Fragment(), OriginSummaryContract.View {
    /**
     * Used by every method here to log its own name on entry.
     */
    private val log = LogBack(OriginSummaryFragment::class.java)

    /**
     * Assigned in onViewCreated, so any use before that throws an
     * UninitializedPropertyAccessException; onStart and the click handlers run only after it is
     * set.
     */
    override lateinit var presenter: OriginSummaryContract.Presenter
    /**
     * Set in onCreateView; the other methods look views up through requireView() instead of this
     * field.
     */
    private lateinit var rootView: View

    /**
     * Request codes that onActivityResult uses to tell the origin screen's result from the
     * destination screen's result, so the two values must differ.
     */
    companion object {
        private const val ORIGIN_SELECTION_REQUEST_CODE = 999
        private const val DESTINATION_SELECTION_REQUEST_CODE = 998
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_origin_summary, container, false)
        // The anonymous object's class records the method it was declared in, so this yields the
        // current method's name at runtime; the safe call covers a null enclosing method.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return rootView
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // throttleFirst passes only the first click in each 500 ms window, so a double tap on the
        // stop card does not open the origin screen twice; errors are ignored by the empty
        // handler.
        RxView.clicks(requireView().findViewById<CardView>(R.id.stop_card))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.requestedChangeOrigin() }, {})

        RxView.clicks(requireView().findViewById<MaterialButton>(R.id.start_button))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.requestedStart() }, {})

        // The count views are tapped as a whole container; the presenter decides what to show, for
        // example the tickets summary sheet.
        RxView.clicks(requireView().findViewById<View>(R.id.sell_number_view))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.tappedInSoldTickets() }, {})

        RxView.clicks(requireView().findViewById<View>(R.id.transmitted_number_view))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.tappedInTransmittedTickets() }, {})

        // Both count views hold their own icon_image and content_text children, so each lookup
        // goes through its container to reach the right one.
        with(requireView().findViewById<View>(R.id.sell_number_view)) {
            findViewById<ImageView>(R.id.icon_image).setImageDrawable(ContextCompat
                    .getDrawable(requireContext(), R.drawable.ic_ticket_gray54_small))
        }
        // This is the same resting icon that clearTransmissionAnimation restores after a
        // transmission ends.
        with(requireView().findViewById<View>(R.id.transmitted_number_view)) {
            findViewById<ImageView>(R.id.icon_image).setImageDrawable(ContextCompat
                    .getDrawable(requireContext(), R.drawable.ic_phonelink_ring_gray54_small))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Runs before the presenter exists, which is fine because a click cannot be handled on the
        // main thread until this method returns.
        setupView()
        // The !! makes a missing TRAVEL_PRIMARY_KEY extra throw here; CONTINUE_SELLING falls back
        // to false when absent.
        val travelPrimaryKey = requireActivity().intent
                .getStringExtra("TRAVEL_PRIMARY_KEY")!!
        val continueSellingTickets = requireActivity()
                .intent.getBooleanExtra("CONTINUE_SELLING", false)
        // initialize() runs right after construction, so it precedes the
        // updateSoldAndTransmittedData call made by onStart.
        presenter = OriginSummaryPresenter(this,
                travelPrimaryKey,
                continueSellingTickets,
                NetworkConnectionVerifier(context)).apply { initialize() }
    }

    override fun onStart() {
        super.onStart()

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Registering here and unregistering in onStop keeps the two calls paired, because
        // EventBus rejects a second registration of the same subscriber; events raised while the
        // fragment is stopped do not reach it.
        EventBus.getDefault().register(this)
        // Refreshes the counts every time the fragment becomes visible again, for example on
        // returning from the sale screen.
        presenter.updateSoldAndTransmittedData()
    }

    override fun onStop() {
        super.onStop()

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Both branches act only on RESULT_OK; a cancelled child screen leaves the state as it
        // was.
        if (requestCode == ORIGIN_SELECTION_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            // A result that lacks the extra yields -1, which is handed to the presenter unchanged.
            val legStopId = data!!.getLongExtra("SELECTED_LEG_STOP_ID", -1)
            presenter.selectedOriginLegStopId(legStopId)
        } else if (requestCode == DESTINATION_SELECTION_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {

            // Check if the result contains RoutePrice or TravelPrice
            if (data?.extras != null && data.extras!!.containsKey("ROUTE_PRICE")) {
                // Result with RoutePrice
                val destinationData = DestinationBusStopActivity.resultFromIntent(data)
                // Passes the passenger data and the RoutePrice so the presenter can go on to
                // showSellSummaryView.
                presenter.onDestinationDataReceived(
                        destinationData.passengerDocument,
                        destinationData.passengerName,
                        destinationData.insurance,
                        destinationData.routePrice)
            } else {
                // Result with TravelPrice
                val destinationData = DestinationBusStopActivity.resultFromIntentWithTravelPrice(data!!)
                // Any destination result without a ROUTE_PRICE key is read as the TravelPrice
                // variant and leads to showSellSummaryViewWithTravelPrice.
                presenter.onDestinationDataReceivedWithTravelPrice(
                        destinationData.passengerDocument,
                        destinationData.passengerName,
                        destinationData.insurance,
                        destinationData.travelPrice)
            }
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Tells the presenter the view is going away before the fragment is destroyed.
        presenter.viewFinished()
        super.onDestroy()
    }

    override fun showOriginAndDestination(origin: String?, destination: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.travel_origin_name).text = origin.capitalizeFully()
        requireView().findViewById<TextView>(R.id.travel_destination_name).text = destination.capitalizeFully()
    }

    override fun showDepartureTime(departureTime: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A null time clears the label rather than formatting the pattern with a null argument.
        requireView().findViewById<TextView>(R.id.departure_time).text = when (departureTime) {
            null -> null
            else -> getString(R.string.origin_summary_departure_time_pattern, departureTime)
        }
    }

    override fun showSoldAndTransmittedTickets(sold: Int, transmitted: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The count is formatted into a string resource, for example a sold value of 3 becomes
        // that resource's text with 3 filled in.
        requireView().findViewById<View>(R.id.sell_number_view)
                .findViewById<TextView>(R.id.content_text).text = getString(R.string
                .origin_summary_sold_tickets_number, sold)
        requireView().findViewById<View>(R.id.transmitted_number_view)
                .findViewById<TextView>(R.id.content_text).text = getString(R.string
                .origin_summary_transmitted_tickets_number, transmitted)
    }

    /**
     * This and the next method set the same three views as a pair; the start button is enabled
     * only once a stop name has been shown.
     */
    override fun showNoStopSelectedAndDisableStartTravelButton() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.origin_name).text = getString(R.string.origin_summary_no_stop_selected)
        requireView().findViewById<TextView>(R.id.stop_status_name).text = getString(R.string.origin_summary_add_stop)
        requireView().findViewById<MaterialButton>(R.id.start_button).isEnabled = false
    }

    override fun showSelectedStopNameAndEnableStartTravelButton(stopName: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.origin_name).text = stopName.capitalizeFully()
        requireView().findViewById<TextView>(R.id.stop_status_name).text = getString(R.string.origin_summary_change_stop)
        requireView().findViewById<MaterialButton>(R.id.start_button).isEnabled = true
    }

    override fun showOriginBusStopScreen(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val intent = Intent(context, OriginBusStopActivity::class.java)
                .putExtra("TRAVEL_PRIMARY_KEY", travelPrimaryKey)
        startActivityForResult(intent, ORIGIN_SELECTION_REQUEST_CODE)
    }

    override fun showDestinationBusStopScreen(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val intent = DestinationBusStopActivity.newIntent(requireContext(),
                travelPrimaryKey)
        startActivityForResult(intent, DESTINATION_SELECTION_REQUEST_CODE)
    }

    override fun showSellSummaryView(travelPrimaryKey: String,
                                     passengerDocument: String,
                                     passengerName: String,
                                     passengerInsurance: Boolean,
                                     routePrice: RoutePrice) {
        // The cast needs the fragment to be hosted by MainSellActivity, otherwise it throws a
        // ClassCastException; its last known location goes into the sale intent.
        val location = (activity as MainSellActivity).getLastLocation()
        startActivity(SellSummaryActivity.newIntent(requireContext(),
                travelPrimaryKey, routePrice, passengerDocument, passengerName, passengerInsurance, location))
    }

    override fun showSellSummaryViewWithTravelPrice(travelPrimaryKey: String,
                                     passengerDocument: String,
                                     passengerName: String,
                                     passengerInsurance: Boolean,
                                     travelPrice: TravelPrice) {
        // Same as showSellSummaryView, but uses the newIntent overload that takes a TravelPrice.
        val location = (activity as MainSellActivity).getLastLocation()
        startActivity(SellSummaryActivity.newIntent(requireContext(),
                travelPrimaryKey, travelPrice, passengerDocument, passengerName, passengerInsurance, location))
    }

    override fun showBusLineName(busLineName: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.bus_line_name).text = getString(R.string.origin_summary_line_name_pattern, busLineName.capitalizeFully())
    }

    override fun showDriverName(driverName: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The name and its icon are shown together, and hideDriver hides both.
        with(requireView()) {
            findViewById<TextView>(R.id.driver_name).apply {
                text = getString(R.string.driver, driverName)
                visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.driver_icon).visibility = View.VISIBLE
        }
    }

    override fun hideDriver() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        with(requireView()) {
            // GONE rather than INVISIBLE, so the driver row takes up no space.
            findViewById<TextView>(R.id.driver_name).visibility = View.GONE
            findViewById<ImageView>(R.id.driver_icon).visibility = View.GONE
        }
    }

    override fun showTransmissionAnimation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        //Força o cancelamento do cronometro, caso esteja pendente
        clearTransmissionSubscription?.unsubscribe()

        with(requireView()) {
            val icon = findViewById<View>(R.id.transmitted_number_view)
                    .findViewById<ImageView>(R.id.icon_image)
            icon.setImageDrawable(
                    icon.context.getDrawableCompat(R.drawable.ic_autorenew))
            // The spin keeps running until clearAnimation is called from the delayed reset.
            icon.rotateInfiniteAnimation()
        }
    }

    override fun clearTransmissionAnimation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The reset is delayed by one second so that even a short transmission shows the spinning
        // icon for a while; the subscription is kept so a new transmission can cancel it.
        clearTransmissionSubscription =
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            with(requireView()) {
                                findViewById<View>(R.id.transmitted_number_view)
                                        .findViewById<ImageView>(R.id.icon_image).apply {
                                            clearAnimation()
                                            setImageDrawable(ContextCompat
                                                    .getDrawable(context,
                                                            R.drawable.ic_phonelink_ring_gray54_small))
                                        }
                            }
                        }, {})
    }

    override fun showTicketsSummarySheet(sold: Int, withBarcode: Int, total: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The three counts come from the presenter and are passed straight to the bottom sheet.
        val dialog = TicketsSummaryBottomSheetDialogFragment()
                .withAttributes(sold, withBarcode, total)
        // Shown on the activity's fragment manager rather than this fragment's child manager.
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter can update the view
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTicketTransmissionEvent(ticketTransmissionEvent: TicketTransmissionEvent) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.onTicketTransmissionEvent(ticketTransmissionEvent)
    }

    /**
     * Cancelable dialog whose positive button opens the system date and time settings so the user
     * can correct the device clock.
     */
    override fun showDeviceTimeError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle(R.string.attention)
        alertDialog.setMessage(R.string.start_travel_summary_date_time_error)
        alertDialog.setCancelable(true)
        alertDialog.setNegativeButton(R.string.close, null)
        alertDialog.setPositiveButton(R.string.go_to_settings) { dialog, _ ->
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }
        alertDialog.show()
    }

    /**
     * Same dialog as showDeviceTimeError, with a second line that adds the time reported by the
     * server.
     */
    override fun showDeviceTimeOnlineServerError(datetimeServer: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle(R.string.attention)
        alertDialog.setMessage(
                getString(R.string.start_travel_summary_date_time_error) +
                        "\n" +
                        getString(R.string.start_travel_summary_date_time_server_error, datetimeServer)
        )
        alertDialog.setCancelable(true)
        alertDialog.setNegativeButton(R.string.close, null)
        alertDialog.setPositiveButton(R.string.go_to_settings) { dialog, _ ->
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }
        alertDialog.show()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Loading swaps the main content for the progress bar; hideLoading reverses both changes.
        requireView().findViewById<ConstraintLayout>(R.id.main_view).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_view).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The null checks skip the swap when either view cannot be found in the current layout.
        if (requireView().findViewById<ConstraintLayout>(R.id.main_view) != null
                && requireView().findViewById<ProgressBar>(R.id.progress_view) != null) {
            requireView().findViewById<ConstraintLayout>(R.id.main_view).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.progress_view).visibility = View.GONE
        }
    }

    /**
     * Holds the pending icon reset started by clearTransmissionAnimation; it is null until the
     * first reset and is cancelled by showTransmissionAnimation.
     */
    private var clearTransmissionSubscription: Subscription? = null
}
