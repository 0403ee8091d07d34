/*
 * Shows one passenger's boarding details and lets the driver authorize, confirm or deny boarding,
 * with every decision handed to BoardingPassengerDataPresenter. onCreate reads the travel key, ids
 * and flags from the launching Intent, builds the presenter with this activity as its view, and
 * calls initialize. The presenter then drives the screen through the show* callbacks. Button taps
 * go back to the presenter, and an outcome leaves this screen by starting a success or denied
 * activity and finishing.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintDataConverter
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import com.google.android.material.button.MaterialButton

class BoardingPassengerDataActivity : AppCompatActivity(), BoardingPassengerDataContract.View {

    override lateinit var presenter: BoardingPassengerDataContract.Presenter
    private var log = LogBack(BoardingPassengerDataActivity::class.java)

    /**
     * Intent extra keys a caller must use when starting this activity; onCreate reads each one,
     * with TRAVEL_PRIMARY_KEY required and the others falling back to 0 or false when absent.
     */
    companion object {
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        const val PASSENGER_ID = "PASSENGER_ID"
        const val BATCH_TICKET_ID = "BATCH_TICKET_ID"
        const val IS_BOARDED = "IS_BOARDED"
        const val IS_BATCH_SALE = "IS_BATCH_SALE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The anonymous object resolves the name of the current method for logging
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setContentView(R.layout.activity_boarding_passenger_data)

        // getStringExtra with !! throws if TRAVEL_PRIMARY_KEY is missing, while missing ids become
        // 0. The printing helpers are built here and each is given this activity, so the presenter
        // receives them ready-made.
        val boardingPresenter = BoardingPassengerDataPresenter(
                this,
                intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!,
                intent.getLongExtra(PASSENGER_ID, 0),
                intent.getLongExtra(BATCH_TICKET_ID, 0),
                printerFactory = PrinterFactory(activity = this),
                passengerPrintDataConverter = PassengerPrintDataConverter(activity = this),
                printerErrorManager = PrinterErrorManager(activity = this)
        )

        // initialize runs before the presenter field is assigned and before any listener is
        // attached, so view callbacks it triggers must not read presenter; reading an unassigned
        // lateinit property would throw.
        boardingPresenter.initialize(
                isBoarded = intent.getBooleanExtra(IS_BOARDED, false),
                isBatchSale = intent.getBooleanExtra(IS_BATCH_SALE, false)
        )

        presenter = boardingPresenter

        // Listeners are attached only after presenter is set, so a tap always reaches an assigned
        // presenter.
        findViewById<MaterialButton>(R.id.authorize_button)
                .setOnClickListener { presenter.tappedInAuthorize() }

        findViewById<MaterialButton>(R.id.confirm_ticket_button)
                .setOnClickListener { presenter.tappedInConfirmTicket() }

        findViewById<MaterialButton>(R.id.cancel_button)
                .setOnClickListener { presenter.tappedInDeny() }

        // Close finishes without going through the presenter; showPassengerAlreadyBoarded is what
        // makes it visible.
        findViewById<MaterialButton>(R.id.close_button)
                .setOnClickListener { finish() }

        // Sets the label of the holder_loading overlay that showLoading reveals.
        findViewById<TextView>(R.id.loading_text)
                .setText(R.string.printing)
    }

    override fun showTravelData(
            origin: String,
            destination: String,
            busLine: String
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.travel_origin_name)
                .text = capitalizeFully(origin)

        findViewById<TextView>(R.id.travel_destination_name)
                .text = capitalizeFully(destination)

        findViewById<TextView>(R.id.bus_line_name)
                .text = getString(R.string.boarding_passenger_data_bus_line, busLine)
    }

    override fun showBoardTicketData(
        travelDateTime: String,
        name: String,
        document: String
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Hides the batch panel before filling and revealing board_view, so after either
        // show*TicketData call only one of the two panels is visible.
        findViewById<ConstraintLayout>(R.id.batch_ticket_view).visibility = View.GONE
        // capitalize upper-cases only the first character, e.g. "monday 10:00" becomes "Monday
        // 10:00".
        findViewById<TextView>(R.id.date_time_text_view).text = travelDateTime.capitalize()
        findViewById<TextView>(R.id.passenger_name_text_view).text = name
        findViewById<TextView>(R.id.document_text_view).text = getString(
            R.string.boarding_passenger_data_document,
            document
        )

        findViewById<ConstraintLayout>(R.id.board_view).visibility = View.VISIBLE
    }

    override fun showBatchTicketData(
        customerNumber: String,
        name: String,
        document: String,
        ticketAmount: String
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Mirrors showBoardTicketData: board_view is hidden and batch_ticket_view shown, with
        // customer number and ticket count formatted through string resources.
        findViewById<ConstraintLayout>(R.id.board_view).visibility = View.GONE
        findViewById<TextView>(R.id.batch_ticket_name_text_view).text = name
        findViewById<TextView>(R.id.batch_ticket_document_text_view).text = document
        findViewById<TextView>(R.id.customer_number_text_view).text = getString(
            R.string.boarding_passenger_data_customer_number,
            customerNumber
        )
        findViewById<TextView>(R.id.tickets_amount_text_view).text = getString(
            R.string.boarding_passenger_data_tickets_amount,
            ticketAmount
        )
        findViewById<ConstraintLayout>(R.id.batch_ticket_view).visibility = View.VISIBLE
    }

    override fun showPassengerAlreadyBoarded(isBoarded: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // With false no button changes and the layout's defaults stay; with true only the close
        // button remains, so the driver can just leave.
        if (isBoarded) {
            findViewById<ConstraintLayout>(R.id.already_boarded_view).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.close_button).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.authorize_button).visibility = View.GONE
            findViewById<MaterialButton>(R.id.cancel_button).visibility = View.GONE
        }
        setUpToolbar(isBoarded)
    }

    private fun setUpToolbar(isBoarded: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Both the close icon and the up arrow lead to onBackPressed.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Boarded passengers get a tinted close icon instead of the up arrow.
        if (isBoarded) {
            toolbar
                .navigationIcon = drawableWithFilteredColor(
                R.drawable.ic_close,
                R.color.bsColorPrimaryDark
            )
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun showBoardingAuthorized() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // finish removes this screen from the back stack, so Back from the result screen does not
        // return to the decision buttons.
        startActivity(Intent(this, BoardingSuccessActivity::class.java))
        finish()
    }

    override fun showBoardingDenied() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        startActivity(Intent(this, BoardingDeniedActivity::class.java))
        finish()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // showLoading and hideLoading swap the overlay and the content view, so one of the two is
        // visible at a time.
        findViewById<View>(R.id.holder_loading).visibility = View.VISIBLE
        findViewById<View>(R.id.boarding_content_view).visibility = View.GONE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<View>(R.id.holder_loading).visibility = View.GONE
        findViewById<View>(R.id.boarding_content_view).visibility = View.VISIBLE
    }
}
