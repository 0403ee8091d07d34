/*
 * Shows the summary of a ticket sale for one travel: origin and destination, the passenger list,
 * the ticket count and the total, and the controls that start payment. onCreate builds a
 * SellSummaryPresenter from the launching intent. It runs in route-price mode or travel-price
 * mode, depending on which price extra the intent carries, and the presenter drives the screen
 * through the show and hide methods of SellSummaryContract.View. Adding and editing passengers
 * happen in child screens started for a result. onActivityResult sends their answers back to the
 * presenter, and selectedPassengerIndex remembers which row was being edited. Back presses,
 * payment clicks and dialog buttons are all passed on to the presenter rather than handled here.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketGenerator
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.payment.ExternalPaymentManager
import br.com.fenrelix.guichedriver.payment.PaymentManagerFactory
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.sellticket.passenger.edit.EditPassengerActivity
import br.com.fenrelix.guichedriver.sellticket.paymentsucceeded.PaymentSucceededActivity
import br.com.fenrelix.guichedriver.sellticket.ticketselection.TicketSelectionActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.activity_sell_summary.*
import java.util.concurrent.TimeUnit

class SellSummaryActivity : AppCompatActivity(), SellSummaryContract.View {

    /**
     * Extra keys shared by the newIntent builders, onCreate and onActivityResult. The result
     * branches in onActivityResult only fire when the returned intent has an extra under the same
     * key string, so these values must match what the child screens put in their results.
     */
    companion object {
        private const val LOCATION = "LOCATION"
        private const val INSURANCE = "INSURANCE"

        private const val ROUTE_PRICE = "ROUTE_PRICE"
        private const val NEW_ROUTE_PRICE = "NEW_ROUTE_PRICE"
        private const val TRAVEL_PRICE = "TRAVEL_PRICE"
        private const val NEW_TRAVEL_PRICE = "NEW_TRAVEL_PRICE"
        private const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        private const val PASSENGER_DOCUMENT = "PASSENGER_DOCUMENT"
        private const val PASSENGER_NAME = "PASSENGER_NAME"

        /**
         * Request codes that onActivityResult uses to tell an add-passenger result from an
         * edit-passenger result; the two values must differ for that test to work.
         */
        const val ADD_PASSENGER_REQUEST = 999
        const val EDIT_PASSENGER_REQUEST = 998

        /**
         * Route-price launch: it sets ROUTE_PRICE, which makes onCreate build the presenter in
         * route-price mode. Location may be null, and the presenter then receives null from
         * getParcelableExtra.
         */
        fun newIntent(context: Context,
                      travelPrimaryKey: String,
                      routePrice: RoutePrice,
                      passengerDocument: String,
                      passengerName: String,
                      insurance: Boolean,
                      location: Location?
        ) = Intent(context, SellSummaryActivity::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
                .putExtra(PASSENGER_DOCUMENT, passengerDocument)
                .putExtra(PASSENGER_NAME, passengerName)
                .putExtra(ROUTE_PRICE, routePrice)
                .putExtra(INSURANCE, insurance)
                .putExtra(LOCATION, location)

        /**
         * Travel-price launch: it uses the same keys, but TRAVEL_PRICE replaces ROUTE_PRICE. If an
         * intent carried both, onCreate would pick route-price mode, because that test comes
         * first.
         */
        fun newIntent(context: Context,
                      travelPrimaryKey: String,
                      travelPrice: TravelPrice,
                      passengerDocument: String,
                      passengerName: String,
                      insurance: Boolean,
                      location: Location?
        ) = Intent(context, SellSummaryActivity::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
                .putExtra(PASSENGER_DOCUMENT, passengerDocument)
                .putExtra(PASSENGER_NAME, passengerName)
                .putExtra(TRAVEL_PRICE, travelPrice)
                .putExtra(INSURANCE, insurance)
                .putExtra(LOCATION, location)

    }

    private val log = LogBack(SellSummaryActivity::class.java)

    /**
     * Row index of the passenger being edited. It is set just before the editor starts and is read
     * when the result arrives, because the result intent is not read for an index. A value of -1
     * means no row has been chosen yet.
     */
    private var selectedPassengerIndex = -1

    /**
     * Set only in onCreate, and only when the extras contain ROUTE_PRICE or TRAVEL_PRICE. Without
     * either, it stays uninitialized, and any later use, such as onDestroy calling viewWillFinish,
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SellSummaryContract.Presenter

    // MARK: - Life Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated before setupView, since the synthetic view properties look
        // up their ids in it.
        setContentView(R.layout.activity_sell_summary)

        // An anonymous object's enclosing method gives the name of the current function
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Views are set up before the presenter exists, because initialize() may call the show
        // methods at once. The click handler reads presenter only when a click arrives.
        setupView()

        // Picks the mode. The first newIntent gives the presenter a RoutePrice and a null
        // TravelPrice; the second gives the reverse. The !! on the travel key, document and name
        // make launching without them throw here. Insurance defaults to true when the extra is
        // missing.
        if (intent.extras != null && intent.extras!!.containsKey(ROUTE_PRICE)) {
            // initialize() runs inside apply, before the result is assigned to presenter. Any View
            // callback it makes synchronously must therefore not read presenter, which is still
            // unset at that moment.
            presenter = SellSummaryPresenter(
                this,
                intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!,
                intent.getParcelableExtra<RoutePrice>(ROUTE_PRICE)!!,
                null,
                firstPassengerDocument = intent.getStringExtra(PASSENGER_DOCUMENT)!!,
                firstPassengerName = intent.getStringExtra(PASSENGER_NAME)!!,
                firstPassengerInsurance = intent.getBooleanExtra(INSURANCE, true),
                location = intent.getParcelableExtra(LOCATION),
                paymentManagerFactory = PaymentManagerFactory(this),
                printerFactory = PrinterFactory(this),
                printerErrorManager = PrinterErrorManager(this),
                printerPermissionsController = PrinterPermissionsController(this),
                electronicTicketGenerator = ElectronicTicketGenerator(this)
            ).apply { initialize() }
        } else if (intent.extras != null && intent.extras!!.containsKey(TRAVEL_PRICE)) {
            presenter = SellSummaryPresenter(
                this,
                intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!,
                null,
                intent.getParcelableExtra<TravelPrice>(TRAVEL_PRICE)!!,
                firstPassengerDocument = intent.getStringExtra(PASSENGER_DOCUMENT)!!,
                firstPassengerName = intent.getStringExtra(PASSENGER_NAME)!!,
                firstPassengerInsurance = intent.getBooleanExtra(INSURANCE, true),
                location = intent.getParcelableExtra(LOCATION),
                paymentManagerFactory = PaymentManagerFactory(this),
                printerFactory = PrinterFactory(this),
                printerErrorManager = PrinterErrorManager(this),
                printerPermissionsController = PrinterPermissionsController(this),
                electronicTicketGenerator = ElectronicTicketGenerator(this)
            ).apply { initialize() }
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // Sends the toolbar close icon through onBackPressed, so it follows the same
        // presenter-controlled close path as the hardware back key.
        toolbar.apply {
            setSupportActionBar(toolbar)
            setNavigationOnClickListener { onBackPressed() }
        }

        // The screen starts with the close icon shown, so back presses are accepted until
        // showLoading hides the icon.
        setToolbarNavigationVisibility(true)

        passengers_recycler_view.apply {
            addItemDecoration(DefaultDividerItemDecoration(this@SellSummaryActivity))
        }

        // throttleFirst lets a click through and drops further clicks for 500 ms. For clicks at 0,
        // 200 and 600 ms, only those at 0 and 600 reach viewRequestedGoToPayment. The empty error
        // handler stops an error from being thrown as unhandled.
        RxView.clicks(go_to_payment_button)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.viewRequestedGoToPayment() }) {}

        log.recyclerViewLog(passengers_recycler_view)

    }

    /**
     * Visible means a tinted close icon and sticky immersive mode; hidden means no icon and hidden
     * navigation. Because onBackPressed tests whether the icon is null, hiding it also turns off
     * back presses.
     */
    private fun setToolbarNavigationVisibility(visible: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        if (visible) {
            toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            toolbar.navigationIcon = null
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }


    }

    /**
     * The branches are tested in this order: add with a route price, edit with a route price, the
     * external payment result (its PRICE_COMPOSITION extra is asserted non-null), add with a
     * travel price, and edit with a travel price. A result that is not RESULT_OK, or that lacks
     * the expected price key, matches no branch and is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // An add result counts only when it carries ROUTE_PRICE. The parsed document, name,
        // insurance and price go to the presenter as a new passenger.
        if (requestCode == ADD_PASSENGER_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.extras?.containsKey(ROUTE_PRICE) == true) {
            TicketSelectionActivity.resultFromIntent(data).let {
                presenter.viewReceivedPassengerToAdd(it.passengerDocument, it.passengerName, it.passengerInsurance, it.routePrice)
            }
        } else if (requestCode == EDIT_PASSENGER_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.extras?.containsKey(NEW_ROUTE_PRICE) == true) {
            // The edited values are applied to the row stored by showEditPassengerScreen. If the
            // editor returns RESULT_OK for row 2, the presenter receives index 2 together with the
            // new document, name, insurance and route price.
            EditPassengerActivity.resultFromIntent(data).let {
                presenter.viewReceivedPassengerToEdit(selectedPassengerIndex, it.newDocument, it.newName, it.newInsurance, it.newRoutePrice)
            }
        } else if (requestCode == ExternalPaymentManager.EXTERNAL_PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Result of an external payment
            presenter.viewReceivedExternalPayment(data!!.getParcelableExtra("PRICE_COMPOSITION"))
        } else if (requestCode == ADD_PASSENGER_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.extras?.containsKey(TRAVEL_PRICE) == true) {
            // Travel-price counterpart of the add branch; it is chosen when the add result carries
            // TRAVEL_PRICE instead of ROUTE_PRICE.
            TicketSelectionActivity.resultFromIntentWithTravelPrice(data).let {
                presenter.viewReceivedPassengerToAddWithTravelPrice(
                        it.passengerDocument, it.passengerName,
                        it.passengerInsurance, it.travelPrice
                )
            }
        } else if (requestCode == EDIT_PASSENGER_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.extras?.containsKey(NEW_TRAVEL_PRICE) == true) {
            // Travel-price counterpart of the edit branch; it is keyed on NEW_TRAVEL_PRICE and
            // uses the same stored row index.
            EditPassengerActivity.resultFromIntentWithTravelPrice(data).let {
                presenter.viewReceivedPassengerToEditWithTravelPrice(
                        selectedPassengerIndex, it.newDocument, it.newName,
                        it.newInsurance, it.newTravelPrice
                )
            }
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // The presenter is told before super.onDestroy, so it can stop its work while the activity
        // is still valid.
        presenter.viewWillFinish()

        super.onDestroy()
    }

    override fun showOriginAndDestination(origin: String?, destination: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        travel_origin_name.text = origin.capitalizeFully()
        travel_destination_name.text = destination.capitalizeFully()
    }

    override fun showPassengersSummaries(passengersSummaries: List<PassengerSummary>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // A new adapter is built on every update. The remove handler captures this list, so the
        // confirmation names the passenger at that index in this snapshot, while add and edit go
        // straight to the presenter.
        passengers_recycler_view.adapter = SellSummaryAdapter(
                passengersSummaries,
                addPassengerOnClick = {
                    presenter.viewRequestedAddPassenger()
                },
                editPassengerOnClick = { index ->
                    presenter.viewRequestedEditPassenger(index)
                },
                removePassengerOnClick = { index ->
                    confirmRemovePassenger(index, passengersSummaries[index])
                })

        log.recyclerViewLog(passengers_recycler_view)

    }

    override fun showPassengersSummariesOnTravelPrice(passengersSummaries: List<PassengerSummaryV2>) {
        // Travel-price version of the list. Removal still ends in the same
        // viewRequestedDeletePassenger call as route-price mode.
        passengers_recycler_view.adapter = SellSummaryAdapterV2(
                passengersSummaries,
                addPassengerOnClick = {
                    presenter.viewRequestedAddPassenger()
                },
                editPassengerOnClick = { index ->
                    presenter.viewRequestedEditPassenger(index)
                },
                removePassengerOnClick = { index ->
                    confirmRemovePassengerV2(index, passengersSummaries[index])
                })
    }

    private fun confirmRemovePassenger(index: Int, passengerSummary: PassengerSummary) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // Only the positive button deletes the passenger. The negative button has no listener and
        // just closes the dialog.
        AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(getString(R.string.sell_summary_remove_passenger_confirmation_message, passengerSummary.name))
                .setPositiveButton(android.R.string.yes) { _, _ -> presenter.viewRequestedDeletePassenger(index) }
                .setNegativeButton(android.R.string.no, null)
                .show()
    }

    private fun confirmRemovePassengerV2(index: Int, passengerSummary: PassengerSummaryV2) {
        AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(getString(R.string.sell_summary_remove_passenger_confirmation_message, passengerSummary.name))
                .setPositiveButton(android.R.string.yes) { _, _ -> presenter.viewRequestedDeletePassenger(index) }
                .setNegativeButton(android.R.string.no, null)
                .show()
    }

    override fun showTicketsHeaderData(ticketCount: Int, totalPriceString: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // For example, 0 shows no_tickets, 1 shows one_ticket, and 3 fills more_tickets_pattern
        // with 3.
        number_of_tickets_text_view.text = when (ticketCount) {
            0 -> getString(R.string.no_tickets)
            1 -> getString(R.string.one_ticket)
            else -> getString(R.string.more_tickets_pattern, ticketCount)
        }

        total_price_text_view.text = totalPriceString

    }

    override fun showAddPassengerScreen(travelPrimaryKey: String, originLegStopId: Long, destinationLegStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // Opens ticket selection with permission to ask for passenger data. Its answer comes back
        // to onActivityResult under ADD_PASSENGER_REQUEST.
        startActivityForResult(
                TicketSelectionActivity.newIntent(
                        context = this,
                        travelPrimaryKey = travelPrimaryKey,
                        originLegStopId = originLegStopId,
                        destinationLegStopId = destinationLegStopId,
                        canAskPassengerData = true
                ),
                ADD_PASSENGER_REQUEST
        )

    }

    override fun showEditPassengerScreen(index: Int, travelPrimaryKey: String, passengerSummary: PassengerSummary) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // The index is stored before launching, because the edit result is handled without reading
        // an index from it. routePrice is asserted non-null, so this screen is only valid for rows
        // that have a route price.
        selectedPassengerIndex = index

        startActivityForResult(
                EditPassengerActivity.newIntent(
                        context = this,
                        travelPrimaryKey = travelPrimaryKey,
                        currentDocument = passengerSummary.document,
                        currentName = passengerSummary.name,
                        currentInsurance = passengerSummary.insurance,
                        currentRoutePrice = passengerSummary.routePrice!!
                ),
                EDIT_PASSENGER_REQUEST
        )

    }

    override fun showEditPassengerScreenOnTravelPrice(index: Int, travelPrimaryKey: String, passengerSummary: PassengerSummaryV2
    ) {
        // Same index bookkeeping for travel-price rows. The answer returns under the same
        // EDIT_PASSENGER_REQUEST code and is told apart by NEW_TRAVEL_PRICE.
        selectedPassengerIndex = index

        startActivityForResult(
                EditPassengerActivity.newIntent(
                        context = this,
                        travelPrimaryKey = travelPrimaryKey,
                        currentDocument = passengerSummary.document,
                        currentName = passengerSummary.name,
                        currentInsurance = passengerSummary.insurance,
                        currentTravelPrice = passengerSummary.travelPrice
                ),
                EDIT_PASSENGER_REQUEST
        )
    }

    override fun showSellErrorNoPassengers() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        AlertDialog.Builder(this)
                .setMessage(R.string.sell_summary_error_no_passengers)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun showPaymentOptions(paymentTypes: List<PaymentType>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // The sheet reports the chosen item's position and PaymentType back to the presenter. The
        // fragment's own tag is used as the transaction tag.
        PaymentBottomSheetDialogFragment()
                .withPaymentTypes(paymentTypes)
                .withPaymentSelectedOnClickListener { position, paymentType ->
                    presenter.viewSelectedPaymentType(position, paymentType)
                }
                .let { it.show(supportFragmentManager, it.tag) }

    }

    override fun showPaymentError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this)
                .setMessage(R.string.sell_summary_payment_error)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun showBoundConnectionError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this)
                .setTitle(R.string.network_unavailable_title)
                .setMessage(R.string.network_unavailable_try_again_message)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun showPaymentConnectionError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this)
                .setTitle(R.string.sell_summary_payment_connection_error_title)
                .setMessage("${getString(R.string.network_unavailable_title)}\n${getString(R.string.network_unavailable_try_again_message)}")
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun showElectronicTicketGenerationError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this)
                .setMessage(R.string.sell_summary_electronic_ticket_error)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun showDriverCopyAlert(tickets: List<Ticket>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // The dialog cannot be cancelled, so the driver must tap the button. The dialog closes
        // first and then the driver copy is printed.
        AlertDialog.Builder(this)
                .setMessage(R.string.sell_summary_print_driver_copy)
                .setCancelable(false)
                .setPositiveButton(R.string.understood) { dialog, _ ->
                    dialog.dismiss()
                    presenter.printDriverCopy(tickets)
                }
                .show()
    }

    override fun showSellSuccess(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // Hands the travel key to the success screen and then finishes, so going back cannot
        // return to a summary that has already been paid.
        startActivity(Intent(this, PaymentSucceededActivity::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey))

        finish()

    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // Hiding the close icon here also makes onBackPressed ignore back presses while the
        // loading view is shown.
        setToolbarNavigationVisibility(false)
        progress_view.visibility = View.VISIBLE
        main_view.visibility = View.GONE

    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        setToolbarNavigationVisibility(true)
        progress_view.visibility = View.GONE
        main_view.visibility = View.VISIBLE
        // The tax breakdown is hidden on every hideLoading. showDetailedPrice has to be called
        // after it for the breakdown to stay visible.
        taxes_view.visibility = View.GONE

    }

    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // super.onBackPressed is not called, so back never closes the screen directly. The
        // presenter decides, for example by calling showCloseMessage, whose Yes button finishes
        // the activity.
        if (toolbar.navigationIcon != null) {
            presenter.onCloseSelected()
        }
    }

    override fun showCloseMessage() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        AlertDialog.Builder(this)
                .setMessage(R.string.sell_summary_close_message)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    // Closes the summary only after the user confirms. The No button just
                    // dismisses the dialog.
                    finish()
                }
                .setNegativeButton(R.string.no, null)
                .show()
    }

    override fun showTicketsLimitForSaleReachedMessage() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // A non-cancellable notice: the user must press the button to dismiss it.
        AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.sell_summary_tickets_limit_for_sale_reached_title)
                .setMessage(R.string.sell_summary_tickets_limit_for_sale_reached_message)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun finishFromPrinterCancelation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)


        // Finishes this screen, then opens MainSellActivity with the same travel key taken from
        // this activity's own intent. CLEAR_TOP removes the activities above an existing
        // MainSellActivity, and CONTINUE_SELLING is set to false.
        finish()

        startActivity(
                Intent(this, MainSellActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra(TRAVEL_PRIMARY_KEY, intent.getStringExtra(TRAVEL_PRIMARY_KEY))
                        .putExtra("CONTINUE_SELLING", false)
        )

    }

    override fun showDetailedPrice(subTotal: String?, taxes: String?, insurance: String?, total: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        taxes_view.visibility = View.VISIBLE
        // The subtotal replaces the total written by showTicketsHeaderData in the same view, and
        // the grand total goes to its own field. A null taxes or insurance value leaves that
        // TextView empty.
        total_price_text_view.text = subTotal
        taxes_price_text.text = taxes?.let {
            getString(R.string.sell_summary_taxes_pattern, it)
        }
        insurance_price_text.text = insurance?.let {
            getString(R.string.sell_summary_insurance_pattern, it)
        }
        total_with_taxes_text.text = getString(R.string.sell_summary_total_with_taxes_pattern, total)
    }
}
