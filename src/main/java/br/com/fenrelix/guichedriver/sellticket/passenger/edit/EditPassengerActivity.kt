/*
 * Runs the screen that edits one passenger's document, name, insurance flag and ticket price, in
 * one of two modes: route price or travel price. The mode depends on which price extra the
 * launching intent carries. onCreate builds the presenter with that price and null for the other,
 * then calls initialize. The presenter answers through the View methods here and ends the screen
 * with saveEdition or saveEditionOnTravel. The caller must decode that result with the reader for
 * the same mode. Changing the ticket type round-trips through TicketSelectionActivity under
 * TICKET_SELECTION_REQUEST and comes back in onActivityResult.
 */
package br.com.fenrelix.guichedriver.sellticket.passenger.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.sellticket.ticketselection.TicketSelectionActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.extensions.hideError
import br.com.fenrelix.guichedriver.shared.extensions.setDoneAction
import br.com.fenrelix.guichedriver.shared.extensions.showError
import br.com.fenrelix.guichedriver.shared.extensions.textChangeListener
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import rx.subscriptions.CompositeSubscription

class EditPassengerActivity : AppCompatActivity(), EditPassengerContract.View {

    private val log = LogBack(EditPassengerActivity::class.java)

    companion object
    {
        // Extra keys shared by the launch intent (CURRENT_*), the result intent (NEW_*) and the
        // readers below; renaming one side alone breaks the handoff.
        private const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
        private const val CURRENT_DOCUMENT = "CURRENT_DOCUMENT"
        private const val CURRENT_NAME = "CURRENT_NAME"
        private const val CURRENT_INSURANCE = "CURRENT_INSURANCE"
        private const val NEW_NAME = "NEW_NAME"
        private const val NEW_DOCUMENT = "NEW_DOCUMENT"
        private const val NEW_INSURANCE = "NEW_INSURANCE"
        // Request code that onActivityResult matches to recognise results coming back from
        // TicketSelectionActivity.
        private const val TICKET_SELECTION_REQUEST = 999
        private const val CURRENT_ROUTE_PRICE = "CURRENT_ROUTE_PRICE"
        private const val CURRENT_TRAVEL_PRICE = "CURRENT_TRAVEL_PRICE"
        private const val NEW_ROUTE_PRICE = "NEW_ROUTE_PRICE"
        private const val NEW_TRAVEL_PRICE = "NEW_TRAVEL_PRICE"

        // Route-mode launch: the presence of CURRENT_ROUTE_PRICE is what makes onCreate pick route
        // mode.
        fun newIntent(
            context: Context,
            travelPrimaryKey: String,
            currentDocument: String,
            currentName: String,
            currentInsurance: Boolean,
            currentRoutePrice: RoutePrice
        ) : Intent {
            return Intent(context, EditPassengerActivity::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
                .putExtra(CURRENT_DOCUMENT, currentDocument)
                .putExtra(CURRENT_NAME, currentName)
                .putExtra(CURRENT_INSURANCE, currentInsurance)
                .putExtra(CURRENT_ROUTE_PRICE, currentRoutePrice)
        }

        // Travel-mode launch; neither overload writes both price keys, so exactly one mode is
        // selected when a caller uses them.
        fun newIntent(
            context: Context,
            travelPrimaryKey: String,
            currentDocument: String,
            currentName: String,
            currentInsurance: Boolean,
            currentTravelPrice: TravelPrice
        ) : Intent {
            return Intent(context, EditPassengerActivity::class.java)
                .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
                .putExtra(CURRENT_DOCUMENT, currentDocument)
                .putExtra(CURRENT_NAME, currentName)
                .putExtra(CURRENT_INSURANCE, currentInsurance)
                .putExtra(CURRENT_TRAVEL_PRICE, currentTravelPrice)
        }

        // Only valid for results written by saveEdition. A result from saveEditionOnTravel has no
        // NEW_ROUTE_PRICE, so the !! throws; use resultFromIntentWithTravelPrice for those. A
        // missing insurance flag reads as true.
        fun resultFromIntent(
            intent: Intent
        ) : Result {
            return Result(
                intent.getStringExtra(NEW_NAME)!!,
                intent.getStringExtra(NEW_DOCUMENT)!!,
                intent.getBooleanExtra(NEW_INSURANCE, true),
                intent.getParcelableExtra<RoutePrice>(NEW_ROUTE_PRICE)!!
            )
        }

        // Counterpart of saveEditionOnTravel: reading a saveEdition result here throws on the
        // missing NEW_TRAVEL_PRICE, and a missing insurance flag reads as true.
        fun resultFromIntentWithTravelPrice(
            intent: Intent
        ) : ResultWithTravelPrice {
            return ResultWithTravelPrice(
                intent.getStringExtra(NEW_NAME)!!,
                intent.getStringExtra(NEW_DOCUMENT)!!,
                intent.getBooleanExtra(NEW_INSURANCE, true),
                intent.getParcelableExtra<TravelPrice>(NEW_TRAVEL_PRICE)!!
            )
        }
    }

    /**
     * Assigned only in onCreate when the extras hold one of the two price keys; without them, any
     * click that reaches presenter throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: EditPassengerContract.Presenter
    /**
     * Holds the text-change subscriptions made in setupView, released together in onDestroy.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_passenger)
        // The anonymous object's enclosing method is the method this line sits in, so each call
        // logs its own method name.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Views and listeners are wired before the presenter exists; the listeners reach the
        // presenter only when fired, and initialize runs afterwards so its View calls find
        // inflated views.
        setupView()

        val extras = intent.extras
        if(extras != null) {
            // Route price is tested first, so an intent carrying both keys opens in route mode; a
            // missing insurance flag defaults to false here, while the result readers default it
            // to true.
            if (extras.containsKey(CURRENT_ROUTE_PRICE)) {
                presenter = EditPassengerPresenter(
                    this@EditPassengerActivity,
                    intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!,
                    intent.getStringExtra(CURRENT_DOCUMENT),
                    intent.getStringExtra(CURRENT_NAME),
                    intent.getBooleanExtra(CURRENT_INSURANCE, false),
                    intent.getParcelableExtra<RoutePrice>(CURRENT_ROUTE_PRICE)!!,
                    null
                )
                presenter.initialize()
            } else if (extras.containsKey(CURRENT_TRAVEL_PRICE)) {
                presenter = EditPassengerPresenter(
                    this@EditPassengerActivity,
                    intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!,
                    intent.getStringExtra(CURRENT_DOCUMENT),
                    intent.getStringExtra(CURRENT_NAME),
                    intent.getBooleanExtra(CURRENT_INSURANCE, false),
                    null,
                    intent.getParcelableExtra<TravelPrice>(CURRENT_TRAVEL_PRICE)!!
                )
                presenter.initialize()
            }
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The close icon acts as Back, which finishes without setResult, so the caller receives
        // RESULT_CANCELED and no edited data.
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Typing in a field clears that field's error; the empty error handlers mean a failing
        // stream ends silently.
        subscriptions.addAll(
            // Texts listeners
            findViewById<TextInputEditText>(R.id.name_input).textChangeListener().subscribe({
                findViewById<TextInputLayout>(R.id.name_layout).hideError()
            }, { }),
            findViewById<TextInputEditText>(R.id.document_input).textChangeListener().subscribe({
                findViewById<TextInputLayout>(R.id.document_layout).hideError()
            }, { })
        )

        // Save button
        findViewById<MaterialButton>(R.id.save_button).setOnClickListener {
            requestedSave()
        }
        // The keyboard's done action on the name field triggers the same save path as the button.
        findViewById<TextInputEditText>(R.id.name_input).setDoneAction(this@EditPassengerActivity) {
            requestedSave()
        }

        findViewById<ConstraintLayout>(R.id.ticket_type_view).setOnClickListener {
            presenter.onTicketTypeClicked()
        }
    }

    /**
     * Sends raw field text to the presenter, document first and then name; the presenter either
     * reports errors through showError or finishes through a save method.
     */
    private fun requestedSave() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.onSaveClicked(
            findViewById<TextInputEditText>(R.id.document_input).text!!.toString(),
            findViewById<TextInputEditText>(R.id.name_input).text!!.toString(),
            findViewById<CheckBox>(R.id.insurance_checkbox).isChecked
        )
    }

    override fun onResume() {
        super.onResume()
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Clears both errors whenever the screen resumes, including on return from ticket
        // selection.
        findViewById<TextInputLayout>(R.id.name_layout).hideError()
        findViewById<TextInputLayout>(R.id.document_layout).hideError()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only OK results are handled, so cancelling ticket selection keeps the previous ticket
        // type. The returned extra's name decides which TicketSelectionActivity reader is used,
        // and the current insurance choice is passed along with the new price.
        if (requestCode == TICKET_SELECTION_REQUEST && resultCode == Activity.RESULT_OK) {
            if(data != null && data.extras?.containsKey("ROUTE_PRICE") == true) {
                val result = TicketSelectionActivity.resultFromIntent(data)
                presenter.onTicketTypeChanged(
                    result.routePrice,
                    findViewById<CheckBox>(R.id.insurance_checkbox).isChecked
                )
            }else if (data != null && data.extras?.containsKey("TRAVEL_PRICE") == true){
                val result = TicketSelectionActivity.resultFromIntentWithTravelPrice(data)
                presenter.onTicketTypeChangedWithTravelPrice(
                    result.travelPrice,
                    findViewById<CheckBox>(R.id.insurance_checkbox).isChecked
                )
            }
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Stops the text listeners before the activity is torn down, so they no longer touch its
        // views.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun showFieldsData(document: String?, name: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<TextInputEditText>(R.id.document_input).setText(document)
        findViewById<TextInputEditText>(R.id.name_input).setText(name)
    }

    override fun showTicketType(ticketTypeDescription: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<TextView>(R.id.ticket_type_text).text = ticketTypeDescription.capitalizeFully()
    }

    override fun showTicketTypeView(travelPrimaryKey: String, originId: Long, destinationId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(
            TicketSelectionActivity.newIntent(this, travelPrimaryKey, originId, destinationId, false),
            TICKET_SELECTION_REQUEST
        )
    }

    override fun showError(
        fieldType: EditPassengerContract.FieldType,
        errorType: EditPassengerContract.ErrorType
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Picks the layout and message as a pair, e.g. NAME with EMPTY yields name_layout and
        // passenger_name_empty; both enums are matched exhaustively, so a new constant needs a
        // branch here.
        val (view, errorStringId) = when (fieldType) {
            EditPassengerContract.FieldType.DOCUMENT -> findViewById<TextInputLayout>(R.id.document_layout) to when (errorType) {
                EditPassengerContract.ErrorType.EMPTY -> R.string.passenger_document_empty
                EditPassengerContract.ErrorType.INVALID -> R.string.passenger_document_invalid
            }
            EditPassengerContract.FieldType.NAME -> findViewById<TextInputLayout>(R.id.name_layout) to when (errorType) {
                EditPassengerContract.ErrorType.EMPTY -> R.string.passenger_name_empty
                EditPassengerContract.ErrorType.INVALID -> R.string.passenger_name_invalid
            }
        }

        view.showError(getString(errorStringId))
    }

    /**
     * Route-mode result, readable with resultFromIntent; finish hands it to the launching screen.
     */
    override fun saveEdition(document: String, name: String, insurance: Boolean, routePrice: RoutePrice) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setResult(Activity.RESULT_OK, Intent()
            .putExtra(NEW_DOCUMENT, document)
            .putExtra(NEW_NAME, name)
            .putExtra(NEW_INSURANCE, insurance)
            .putExtra(NEW_ROUTE_PRICE, routePrice)
        )
        finish()
    }

    override fun saveEditionOnTravel(
        document: String,
        name: String,
        insurance: Boolean,
        travelPrice: TravelPrice
    ) {
        // The result carries the travel price, so callers must read it with
        // resultFromIntentWithTravelPrice.
        setResult(Activity.RESULT_OK, Intent()
            .putExtra(NEW_DOCUMENT, document)
            .putExtra(NEW_NAME, name)
            .putExtra(NEW_INSURANCE, insurance)
            .putExtra(NEW_TRAVEL_PRICE, travelPrice)
        )
        finish()
    }

    /**
     * Hiding the fields also empties them, so a later save sends empty strings instead of stale
     * values. Setting the text fires the text listeners, which clear any shown error.
     */
    override fun showOrHideNominalFields(showFields: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        if (showFields) {
            findViewById<TextInputLayout>(R.id.document_layout).visibility = View.VISIBLE
            findViewById<TextInputLayout>(R.id.name_layout).visibility = View.VISIBLE
        } else {
            findViewById<TextInputLayout>(R.id.document_layout).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.name_layout).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.document_input).setText("")
            findViewById<TextInputEditText>(R.id.name_input).setText("")
        }
    }

    /**
     * HIDDEN also unchecks the box, so requestedSave reports no insurance while the box is hidden.
     */
    override fun setCheckboxState(checkBoxState: EditPassengerContract.CheckBoxState) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when (checkBoxState) {
            EditPassengerContract.CheckBoxState.HIDDEN -> {
                findViewById<CheckBox>(R.id.insurance_checkbox).visibility = View.GONE
                findViewById<CheckBox>(R.id.insurance_checkbox).isChecked = false
            }
            EditPassengerContract.CheckBoxState.SHOWN_CHECKED -> {
                findViewById<CheckBox>(R.id.insurance_checkbox).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.insurance_checkbox).isChecked = true
            }
            EditPassengerContract.CheckBoxState.SHOWN_UNCHECKED -> {
                findViewById<CheckBox>(R.id.insurance_checkbox).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.insurance_checkbox).isChecked = false
            }
        }
    }

    /**
     * Route-mode result, built by resultFromIntent from a saveEdition intent.
     */
    data class Result(
        val newName: String,
        val newDocument: String,
        val newInsurance: Boolean,
        val newRoutePrice: RoutePrice
    )

    /**
     * Result of a travel-mode edit, built by resultFromIntentWithTravelPrice.
     */
    data class ResultWithTravelPrice(
        val newName: String,
        val newDocument: String,
        val newInsurance: Boolean,
        val newTravelPrice: TravelPrice
    )
}
