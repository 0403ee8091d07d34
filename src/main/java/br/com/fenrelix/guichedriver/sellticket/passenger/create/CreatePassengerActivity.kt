/*
 * Collects a passenger's document, name and insurance choice on one screen and hands them back to
 * the caller as an activity result. The caller starts it with newIntent, whose two flags decide
 * which inputs are shown. onCreate builds the view, wires the listeners, and only then creates the
 * presenter. Input goes to the presenter through onNextClicked, and showError and finishView are
 * the calls the presenter side uses to answer. finishView's extras are read back by
 * resultFromIntent using the same keys, and the text listeners live in a CompositeSubscription
 * that onDestroy releases.
 */
package br.com.fenrelix.guichedriver.sellticket.passenger.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.passenger.create.CreatePassengerContract.ErrorType
import br.com.fenrelix.guichedriver.sellticket.passenger.create.CreatePassengerContract.FieldType
import br.com.fenrelix.guichedriver.shared.extensions.hideError
import br.com.fenrelix.guichedriver.shared.extensions.setDoneAction
import br.com.fenrelix.guichedriver.shared.extensions.showError
import br.com.fenrelix.guichedriver.shared.extensions.textChangeListener
import br.com.fenrelix.guichedriver.shared.log.LogBack
import kotlinx.android.synthetic.main.activity_create_passenger.*
import rx.subscriptions.CompositeSubscription

class CreatePassengerActivity : AppCompatActivity(), CreatePassengerContract.View {

    override lateinit var presenter: CreatePassengerContract.Presenter
    private val log = LogBack(CreatePassengerActivity::class.java)
    private val subscriptions = CompositeSubscription()

    /**
     * Lazy because the intent is only readable once the activity exists; a missing extra counts as
     * false, which hides the name and document boxes.
     */
    private val enableNameDocument: Boolean by lazy {
        intent.getBooleanExtra(ENABLE_NAME_DOCUMENT, false)
    }

    private val enableInsurance: Boolean by lazy {
        intent.getBooleanExtra(ENABLE_INSURANCE, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_passenger)
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        setupView()

        // Created after setupView, so the listeners are already wired when initialize runs.
        presenter = CreatePassengerPresenter(view = this, activity = this).apply { initialize() }
    }

    private fun setupView() {

        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        toolbar.let {
            setSupportActionBar(it)
            it.setNavigationOnClickListener { onBackPressed() }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Typing in a field clears any error shown on its box; the empty error handler means a
        // failing stream is ignored.
        subscriptions.add(
                name_input.textChangeListener()
                        .subscribe({ name_layout.hideError() }, {}))

        subscriptions.add(
                document_input.textChangeListener()
                        .subscribe({ document_layout.hideError() }, {}))

        // The fields are hidden with their boxes: a box left without its field would still show its hint and
        // relayout without end.
        name_layout.visibility = if (enableNameDocument) View.VISIBLE else View.GONE
        document_layout.visibility = if (enableNameDocument) View.VISIBLE else View.GONE
        // The checkbox is shown and pre-checked only when the insurance flag is true; otherwise it
        // stays unchecked, so requestedNext always sends false.
        insurance_checkbox.visibility = if (!enableInsurance) View.GONE else View.VISIBLE
        insurance_checkbox.isChecked = enableInsurance
        next_button.setOnClickListener { requestedNext() }
        // The keyboard's done action on the name field acts the same as pressing next.
        name_input.setDoneAction(this) { requestedNext() }
    }

    /**
     * Sends the raw text of both fields even when they are hidden, together with
     * enableNameDocument; the non-null assertions throw if an input has no text object.
     */
    private fun requestedNext() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        presenter.onNextClicked(
                document = document_input.text!!.toString(),
                name = name_input.text!!.toString(),
                insurance = insurance_checkbox.isChecked,
                enableNameDocument = enableNameDocument
        )
    }

    override fun onDestroy() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // Ends the text listeners before the views go away.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun showError(fieldType: FieldType, errorType: ErrorType) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // Picks the box and message for the field and error pair, e.g. NAME with EMPTY puts
        // passenger_name_empty under name_layout; both whens cover every enum value, so no other
        // case exists.
        val (layout, message) = when (fieldType) {

            FieldType.DOCUMENT -> {
                document_layout to when (errorType) {
                    ErrorType.EMPTY -> R.string.passenger_document_empty
                    ErrorType.INVALID -> R.string.passenger_document_invalid
                }
            }

            FieldType.NAME -> {
                name_layout to when (errorType) {
                    ErrorType.EMPTY -> R.string.passenger_name_empty
                    ErrorType.INVALID -> R.string.passenger_name_invalid
                }
            }
        }

        layout.showError(getString(message))
    }

    override fun finishView(document: String, name: String, insurance: Boolean) {

        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // Returns RESULT_OK with the three values under the companion keys, the same ones
        // resultFromIntent reads.
        setResult(
                Activity.RESULT_OK,
                Intent()
                        .putExtra(PASSENGER_DOCUMENT, document)
                        .putExtra(PASSENGER_NAME, name)
                        .putExtra(PASSENGER_INSURANCE, insurance)
        )
        finish()
    }

    /**
     * Typed form of the returned values, built by resultFromIntent for the calling screen.
     */
    data class Result(val name: String, val document: String, val insurance: Boolean)

    companion object {

        private const val ENABLE_NAME_DOCUMENT = "ENABLE_NAME_DOCUMENT"
        private const val ENABLE_INSURANCE = "ENABLE_INSURANCE"

        private const val PASSENGER_DOCUMENT = "PASSENGER_DOCUMENT"
        private const val PASSENGER_NAME = "PASSENGER_NAME"
        private const val PASSENGER_INSURANCE = "PASSENGER_INSURANCE"

        /**
         * The two flags set here are the ones read by the lazy fields on start.
         */
        fun newIntent(context: Context, enableNameDocument: Boolean, enableInsurance: Boolean): Intent =
                Intent(context, CreatePassengerActivity::class.java)
                        .putExtra(ENABLE_NAME_DOCUMENT, enableNameDocument)
                        .putExtra(ENABLE_INSURANCE, enableInsurance)

        /**
         * Meant only for an intent from finishView: a missing name or document makes the
         * assertions throw, while a missing insurance flag reads as false.
         */
        fun resultFromIntent(intent: Intent): Result {
            return Result(
                    name = intent.getStringExtra(PASSENGER_NAME)!!,
                    document = intent.getStringExtra(PASSENGER_DOCUMENT)!!,
                    insurance = intent.getBooleanExtra(PASSENGER_INSURANCE, false)
            )
        }
    }
}
