/*
 * Lets the user pick a destination stop, opens ticket selection for the chosen origin and
 * destination, and passes the passenger result back to whoever started this screen. onCreate
 * builds the views, then a presenter from the travel key that newIntent puts in the intent. The
 * presenter calls back showLegStopSelections to fill the list. When a stop is tapped,
 * selectedLegStopSelectionAction reports it to the presenter, which then calls
 * showTicketSelectionScreen. onActivityResult copies the returned passenger data into this
 * activity's result, carrying either a route price or a travel price, which the caller decodes
 * with the matching companion function.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.destination

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.sellticket.busstop.LegStopSelectionManager
import br.com.fenrelix.guichedriver.sellticket.ticketselection.TicketSelectionActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

class DestinationBusStopActivity : AppCompatActivity(), DestinationBusStopContract.View {

    override lateinit var presenter: DestinationBusStopContract.Presenter

    /**
     * Binds the final stop, which is shown in its own holder outside the recycler list.
     */
    private lateinit var lastStopHolderController: DestinationBusStopHolderController
    /**
     * Set from the presenter in showTicketSelectionScreen; when true, any return from ticket
     * selection other than an OK result also closes this screen.
     */
    private var skipped: Boolean = false
    private var selectedDestinationLegStopId: Long = -1L

    //<editor-fold desc="View lifecycle calls">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_destination_bus_stop)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // setupView runs first so the recycler view and lastStopHolderController exist before
        // initialize() can call back into this view. The travel key must be present, so this
        // screen has to be started with newIntent or the !! throws.
        presenter = DestinationBusStopPresenter(
            view = this,
            travelPrimaryKey = intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!
        ).apply { initialize() }
    }
    //</editor-fold>

    //<editor-fold desc="View setup">
    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            // The navigation icon behaves like the back button.
            setNavigationOnClickListener { onBackPressed() }

            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
        }

        findViewById<RecyclerView>(R.id.leg_stops_recycler_view)
            .run { addItemDecoration(DefaultDividerItemDecoration(this@DestinationBusStopActivity)) }

        lastStopHolderController =
            findViewById<View>(R.id.last_stop_holder_destination_bus_stop)
                .run { DestinationBusStopHolderController(this) }

        findViewById<RecyclerView>(R.id.leg_stops_recycler_view)
            .run { log.recyclerViewLog(this) }
    }
    //</editor-fold>

    //<editor-fold desc="View lifecycle calls">
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // An OK result from ticket selection is forwarded and closes the screen. Any other result
        // closes it only when skipped is set, and otherwise leaves the user here to choose again.
        when {
            requestCode == TICKET_SELECTION_REQUEST && resultCode == Activity.RESULT_OK ->
                if (result == null || result.extras == null || !result.extras!!.containsKey(ROUTE_PRICE)) {
                    val ticketSelectionResult = TicketSelectionActivity.resultFromIntentWithTravelPrice(result!!)

                    setResult(
                        Activity.RESULT_OK, Intent()
                            .putExtra(PASSENGER_DOCUMENT, ticketSelectionResult.passengerDocument)
                            .putExtra(PASSENGER_NAME, ticketSelectionResult.passengerName)
                            .putExtra(TRAVEL_PRICE, ticketSelectionResult.travelPrice)
                            .putExtra(PASSENGER_INSURANCE, ticketSelectionResult.passengerInsurance)
                    )

                    finish()
                } else {
                    val ticketSelectionResult = TicketSelectionActivity.resultFromIntent(result)

                    setResult(
                        Activity.RESULT_OK, Intent()
                            .putExtra(PASSENGER_DOCUMENT, ticketSelectionResult.passengerDocument)
                            .putExtra(PASSENGER_NAME, ticketSelectionResult.passengerName)
                            .putExtra(ROUTE_PRICE, ticketSelectionResult.routePrice)
                            .putExtra(PASSENGER_INSURANCE, ticketSelectionResult.passengerInsurance)
                    )

                    finish()
                }
            skipped -> finish()
        }
    }
    //</editor-fold>

    //<editor-fold desc="Contract implementations">
    override fun showLegStopSelections(legStopSelections: List<LegStopSelectionManager.LegStopSelection>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // All selections but the last go to the list, and each keeps its own index and passes last
        // = false. For example, with four selections the adapter shows indices 0 to 2.
        findViewById<RecyclerView>(R.id.leg_stops_recycler_view).adapter =
            DestinationBusStopAdapter(legStopSelections.dropLast(1)) { index, selection ->
                selectedLegStopSelectionAction(index, false, selection)
            }

        // The list needs at least one selection, since last() throws on an empty list. In the
        // four-selection example this one reports index 3 with last = true.
        val lastStopSelection = legStopSelections.last()
        lastStopHolderController.bind(lastStopSelection) {
            selectedLegStopSelectionAction(
                legStopSelections.size - 1,
                true,
                lastStopSelection
            )
        }

        findViewById<RecyclerView>(R.id.leg_stops_recycler_view)
            .run { log.recyclerViewLog(this) }
    }

    override fun showTicketSelectionScreen(
        travelPrimaryKey: String,
        originId: Long,
        destinationId: Long,
        skipped: Boolean
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Stored before launching so onActivityResult can read skipped when ticket selection
        // returns.
        selectedDestinationLegStopId = destinationId
        this.skipped = skipped

        val intent = TicketSelectionActivity.newIntent(
            context = this,
            travelPrimaryKey = travelPrimaryKey,
            originLegStopId = originId,
            destinationLegStopId = destinationId,
            canAskPassengerData = true
        )
        // The request code lets onActivityResult tell this result apart.
        startActivityForResult(intent, TICKET_SELECTION_REQUEST)
    }
    //</editor-fold>

    //<editor-fold desc="View actions">
    fun selectedLegStopSelectionAction(
        position: Int,
        last: Boolean,
        legStopSelection: LegStopSelectionManager.LegStopSelection
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.onSelectedLegStopSelection(position, last, legStopSelection)
    }
    //</editor-fold>

    data class Result(
        val passengerDocument: String,
        val passengerName: String,
        val routePrice: RoutePrice,
        val insurance: Boolean
    )

    /**
     * Same data as Result but carrying a travel price, produced when ticket selection returned no
     * ROUTE_PRICE extra.
     */
    data class ResultWithTravelPrice(
        val passengerDocument: String,
        val passengerName: String,
        val travelPrice: TravelPrice,
        val insurance: Boolean
    )

    companion object {

        private val log = LogBack(DestinationBusStopActivity::class.java)

        private const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        /**
         * Matched in onActivityResult to recognise the return from TicketSelectionActivity.
         */
        private const val TICKET_SELECTION_REQUEST = 888
        private const val PASSENGER_DOCUMENT = "PASSENGER_DOCUMENT"
        private const val PASSENGER_NAME = "PASSENGER_NAME"
        private const val ROUTE_PRICE = "ROUTE_PRICE"
        private const val TRAVEL_PRICE = "TRAVEL_PRICE"
        private const val PASSENGER_INSURANCE = "PASSENGER_INSURANCE"

        /**
         * Builds the only intent onCreate accepts, since the travel key is required there.
         */
        fun newIntent(
            context: Context,
            travelPrimaryKey: String
        ): Intent {
            log.callFunction(object {}.javaClass.enclosingMethod?.name)
            return Intent(context, DestinationBusStopActivity::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
        }

        /**
         * Use this only when the result holds ROUTE_PRICE. The document, name and price are read
         * with !!, so a result of the travel-price kind throws here. Insurance falls back to false
         * when absent.
         */
        fun resultFromIntent(intent: Intent): Result {
            return Result(
                passengerDocument = intent.getStringExtra(PASSENGER_DOCUMENT)!!,
                passengerName = intent.getStringExtra(PASSENGER_NAME)!!,
                routePrice = intent.getParcelableExtra(ROUTE_PRICE)!!,
                insurance = intent.getBooleanExtra(PASSENGER_INSURANCE, false)
            )
        }

        /**
         * Counterpart of resultFromIntent for results that carry TRAVEL_PRICE instead. The caller
         * must check which price key is present before choosing.
         */
        fun resultFromIntentWithTravelPrice(intent: Intent): ResultWithTravelPrice {
            return ResultWithTravelPrice(
                passengerDocument = intent.getStringExtra(PASSENGER_DOCUMENT)!!,
                passengerName = intent.getStringExtra(PASSENGER_NAME)!!,
                travelPrice = intent.getParcelableExtra(TRAVEL_PRICE)!!,
                insurance = intent.getBooleanExtra(PASSENGER_INSURANCE, false)
            )
        }
    }
}
