/*
 * Lets the user pick a ticket type for a leg of a travel and hands the chosen price and passenger
 * data back to whoever launched it. Callers start it with an intent from newIntent and read the
 * outcome with resultFromIntent or resultFromIntentWithTravelPrice, depending on which price kind
 * the screen wrote. onCreate reads the launch extras, builds the presenter and calls initialize.
 * The presenter then drives the screen through the show methods, the passenger-entry screen and
 * one of the two finish methods. Passenger entry round-trips through CreatePassengerActivity and
 * comes back to the presenter via onActivityResult.
 */
package br.com.fenrelix.guichedriver.sellticket.ticketselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.sellticket.passenger.create.CreatePassengerActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration

class TicketSelectionActivity : AppCompatActivity(), TicketSelectionContract.View {

    /**
     * Assigned in onCreate; because it is lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TicketSelectionContract.Presenter

    private val log = LogBack(this::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_selection)
        // The anonymous object's enclosingMethod resolves to the current function, so its name
        // (here "onCreate") is logged; the safe call covers a null method.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()
        val view = this
        // The !! throws if the launching intent lacks this extra, so the activity must be started
        // with an intent built by newIntent.
        val travelPrimaryKey = intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!
        // Missing stop ids arrive as -1L and are passed to the presenter unchanged.
        val originLegStopId = intent.getLongExtra(ORIGIN_LEG_STOP_ID, -1L)
        val destinationLegStopId = intent.getLongExtra(DESTINATION_LEG_STOP_ID, -1L)
        presenter = TicketSelectionPresenter(
            view,
            this,
            travelPrimaryKey,
            originLegStopId,
            destinationLegStopId
        ).apply {
            // When the extra is absent, passenger data may be asked for (default true).
            val canAskForPassengerData = intent.getBooleanExtra(CAN_ASK_PASSENGER_DATA, true)
            initialize(canAskForPassengerData)

        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<RecyclerView>(R.id.ticket_selection_recycler_view)
            .addItemDecoration(DefaultDividerItemDecoration(this))
        // Logs the same recycler the divider was just added to; it has no adapter yet, because
        // showPrices or showPriceOnTravel sets one later.
        log.recyclerViewLog(findViewById<RecyclerView>(R.id.ticket_selection_recycler_view))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // On RESULT_OK, data!! throws if the passenger screen returned no intent. Any other result
        // for this request closes the activity only when no adapter has been set, meaning no price
        // list was shown yet; otherwise the user stays on the list.
        if (requestCode == CREATE_PASSENGER_REQUEST && resultCode == Activity.RESULT_OK) {
            val result = CreatePassengerActivity.resultFromIntent(data!!)
            presenter.returnedFromCreatePassenger(
                result.document,
                result.name,
                result.insurance
            )
        } else if (requestCode == CREATE_PASSENGER_REQUEST) {
            (findViewById<RecyclerView>(R.id.ticket_selection_recycler_view).adapter == null).also {
                if (it) finish()
            }
        }
    }

    override fun showPrices(pairs: List<Pair<TicketType, RoutePrice>>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Each row click hands its position and (type, route price) pair back to the presenter,
        // which decides the next step.
        val adapter = TicketSelectionAdapter(pairs, false, { position, pair ->
            presenter.onTicketTypeSelected(position, pair)
        })
        val recycler = findViewById<RecyclerView>(R.id.ticket_selection_recycler_view)
        recycler.adapter = adapter
        log.recyclerViewLog(findViewById<RecyclerView>(R.id.ticket_selection_recycler_view))
    }

    override fun showPriceOnTravel(pairs: List<Pair<TicketType, TravelPrice>>) {
        // Same as showPrices but with TravelPrice rows, a separate adapter and a separate
        // presenter callback.
        val adapter = TicketSelectionAdapterV2(pairs, false, { position, pair ->
            presenter.onTicketTypeSelectedOnTravel(position, pair)
        })
        val recycler = findViewById<RecyclerView>(R.id.ticket_selection_recycler_view)
        recycler.adapter = adapter
    }

    override fun showCreatePassengerScreen(enableNameDocument: Boolean, enableInsurance: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The request code is what lets onActivityResult recognise this screen's reply.
        startActivityForResult(
            CreatePassengerActivity.newIntent(this, enableNameDocument, enableInsurance),
            CREATE_PASSENGER_REQUEST
        )
    }

    override fun finishWithData(
        document: String,
        name: String,
        routePrice: RoutePrice,
        insurance: Boolean
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Writes ROUTE_PRICE, so only resultFromIntent can read this result back.
        setResult(
            Activity.RESULT_OK, Intent()
                .putExtra(ROUTE_PRICE, routePrice)
                .putExtra(PASSENGER_DOCUMENT, document)
                .putExtra(PASSENGER_NAME, name)
                .putExtra(PASSENGER_INSURANCE, insurance)
        )
        finish()
    }

    override fun finishWithDataPriceInTravel(
        document: String,
        name: String,
        travelPrice: TravelPrice,
        insurance: Boolean
    ) {
        // Writes TRAVEL_PRICE instead of ROUTE_PRICE, so only resultFromIntentWithTravelPrice can
        // read this result.
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(TRAVEL_PRICE, travelPrice)
                .putExtra(PASSENGER_DOCUMENT, document)
                .putExtra(PASSENGER_NAME, name)
                .putExtra(PASSENGER_INSURANCE, insurance)
        )
        finish()
    }

    /**
     * Typed result that resultFromIntent builds for a route-priced sale.
     */
    data class Result(
        val routePrice: RoutePrice,
        val passengerDocument: String,
        val passengerName: String,
        val passengerInsurance: Boolean
    )

    /**
     * Typed result that resultFromIntentWithTravelPrice builds for a travel-priced sale.
     */
    data class ResultWithTravelPrice(
        val travelPrice: TravelPrice,
        val passengerDocument: String,
        val passengerName: String,
        val passengerInsurance: Boolean
    )

    companion object {
        /**
         * Only compared in onActivityResult.
         */
        private const val CREATE_PASSENGER_REQUEST = 677

        private const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        private const val ORIGIN_LEG_STOP_ID = "ORIGIN_LEG_STOP_ID"
        private const val DESTINATION_LEG_STOP_ID = "DESTINATION_LEG_STOP_ID"

        private const val ROUTE_PRICE = "ROUTE_PRICE"
        private const val TRAVEL_PRICE = "TRAVEL_PRICE"
        private const val PASSENGER_DOCUMENT = "PASSENGER_DOCUMENT"
        private const val PASSENGER_NAME = "PASSENGER_NAME"
        private const val PASSENGER_INSURANCE = "PASSENGER_INSURANCE"

        private const val CAN_ASK_PASSENGER_DATA = "CAN_ASK_PASSENGER_DATA"

        /**
         * Every extra written here is read back in onCreate, so changing a key on one side breaks
         * the other.
         */
        fun newIntent(
            context: Context,
            travelPrimaryKey: String,
            originLegStopId: Long,
            destinationLegStopId: Long,
            canAskPassengerData: Boolean
        ) = Intent(context, TicketSelectionActivity::class.java)
            .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
            .putExtra(ORIGIN_LEG_STOP_ID, originLegStopId)
            .putExtra(DESTINATION_LEG_STOP_ID, destinationLegStopId)
            .putExtra(CAN_ASK_PASSENGER_DATA, canAskPassengerData)

        /**
         * Throws NullPointerException if the route price, document or name is missing, for example
         * on a result written by finishWithDataPriceInTravel. Insurance falls back to false.
         */
        fun resultFromIntent(intent: Intent) = Result(
            intent.getParcelableExtra(ROUTE_PRICE)!!,
            intent.getStringExtra(PASSENGER_DOCUMENT)!!,
            intent.getStringExtra(PASSENGER_NAME)!!,
            intent.getBooleanExtra(PASSENGER_INSURANCE, false)
        )

        /**
         * Mirror of resultFromIntent for the TRAVEL_PRICE key; it fails the same way on a result
         * written by finishWithData.
         */
        fun resultFromIntentWithTravelPrice(intent: Intent) = ResultWithTravelPrice(
            intent.getParcelableExtra(TRAVEL_PRICE)!!,
            intent.getStringExtra(PASSENGER_DOCUMENT)!!,
            intent.getStringExtra(PASSENGER_NAME)!!,
            intent.getBooleanExtra(PASSENGER_INSURANCE, false)
        )
    }
}
