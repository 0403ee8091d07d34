/*
 * Shows one boarded passenger's details. onCreate builds the layout and toolbar, then reads the
 * passenger from the launching intent and passes it to a presenter. The presenter's initialize()
 * calls back into the view methods below in one pass: passenger data first, then seat show or
 * hide, then one of the two fiscal-text methods. Each view method only writes text or visibility
 * into TextViews inside the two content sections.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.BoardedPassenger
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class PassengerDetailsActivity : AppCompatActivity(), PassengerDetailsContract.View {

    companion object {
        /**
         * Intent extra key for the BoardedPassenger; without it the cast in onCreate throws.
         */
        const val PASSENGER_DATA = "PASSENGER_DATA"
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: PassengerDetailsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Must precede presenter creation, because initialize() immediately looks up views that
        // exist only after setContentView.
        setupView()

        // The presenter holds this activity as its view and fills every field as soon as it is
        // built.
        presenter = PassengerDetailsPresenter(
                view = this,
                passenger = intent.getParcelableExtra<BoardedPassenger>(PASSENGER_DATA) as BoardedPassenger
                )
                .apply { initialize() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setContentView(R.layout.activity_passenger_details)

        findViewById<Toolbar>(R.id.toolbar)!!.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.passenger_details_title)
            // The Up arrow just finishes this activity instead of navigating to a declared parent.
            setNavigationOnClickListener { finish() }
        }
    }

    /* PassengerDetailsContract.View */

    override fun showPassengerData(passenger: BoardedPassenger) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Type, origin and destination go through capitalizeFully, while name, document,
        // identifier and value are shown exactly as stored.
        findViewById<View>(R.id.content_passenger_data).apply {
            findViewById<TextView>(R.id.passenger_name).text = passenger.name
            findViewById<TextView>(R.id.passenger_document).text = passenger.document
            findViewById<TextView>(R.id.passenger_ticket_type).text = passenger.ticketType.capitalizeFully()
            findViewById<TextView>(R.id.passenger_ticket_identifier).text = passenger.identifier
        }

        findViewById<View>(R.id.content_passenger_ticket_data).apply {
            findViewById<TextView>(R.id.passenger_origin).text = passenger.origin.capitalizeFully()
            findViewById<TextView>(R.id.passenger_destination).text = passenger.destination.capitalizeFully()
            findViewById<TextView>(R.id.passenger_ticket_value).text = passenger.ticketValue
        }
    }

    /**
     * Title and value are made visible together, matching hideSeatNumber, which hides both; the
     * presenter passes the seat through toInt, so "07" arrives as "7".
     */
    override fun showSeatNumber(seatNumber: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<View>(R.id.content_passenger_data).apply {
            findViewById<TextView>(R.id.passenger_seatNumber_title).visibility = View.VISIBLE
        }

        findViewById<View>(R.id.content_passenger_data).apply {
            findViewById<TextView>(R.id.passenger_seatNumber).apply {
                visibility = View.VISIBLE
                text = seatNumber
            }
        }
    }

    override fun hideSeatNumber() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<View>(R.id.content_passenger_data).apply {
            findViewById<TextView>(R.id.passenger_seatNumber).visibility = View.GONE
            findViewById<TextView>(R.id.passenger_seatNumber_title).visibility = View.GONE
        }
    }

    /**
     * The string resource formats serial and number into one line in that argument order.
     */
    override fun showTicketSerialAndNumber(serialFiscal: String, numberFiscal: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<View>(R.id.content_passenger_data).apply {
            findViewById<TextView>(R.id.passenger_ticket_number).apply {
                text = getString(R.string.passenger_details_ticket_serial_number, serialFiscal, numberFiscal)
            }
        }
    }

    /**
     * Called when at most one fiscal value exists; with neither, the presenter passes "" and the
     * field shows blank.
     */
    override fun showTicketSerialOrNumber(fiscalData: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<View>(R.id.content_passenger_data).apply {
            findViewById<TextView>(R.id.passenger_ticket_number).apply {
                text = fiscalData
            }
        }
    }

    /**
     * Initialized during construction, before onCreate runs, so it is usable in every callback
     * despite being declared last.
     */
    private val log = LogBack(PassengerDetailsActivity::class.java)
}
