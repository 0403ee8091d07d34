/*
 * Runs the card payment screen as the view side of a presenter, which drives what the screen
 * shows. onCreate reads the SKU, payment kind and price composition from the launching intent and
 * builds the presenter with a PaymentManagerFactory. It then hands control to
 * presenter.initialize(), which answers through the show methods here. The screen switches between
 * a loading panel, an insert-card panel and a card-payment panel. Every alert can't be cancelled,
 * and its buttons either finish the activity or call back into the presenter to restart or cancel
 * the operation.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentwithcard

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.payment.PaymentManagerFactory
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind

class PaymentWithCardActivity : AppCompatActivity(), PaymentWithCardContract.View {

    /**
     * Assigned only in onCreate, so any call that reaches the presenter before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: PaymentWithCardContract.Presenter

    private val log = LogBack(PaymentWithCardActivity::class.java)

    /**
     * Intent extra keys. The launching screen must put all three extras, because onCreate reads
     * each one as non-null.
     */
    companion object {
        const val STOCK_KEEP_UNIT = "STOCK_KEEP_UNIT"
        const val PAYMENT_KIND = "PAYMENT_KIND"
        const val PRICE_COMPOSITION = "PRICE_COMPOSITION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_with_card)
        // The anonymous object's enclosing method resolves by reflection to the name of the
        // current function, which is logged as the call trace. Every method here repeats this
        // pattern.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Runs before the presenter exists, so the loading panel is already visible when
        // initialize() starts.
        setUpView()

        // A missing extra throws NullPointerException here and stops onCreate.
        val stockKeepUnit = intent.getStringExtra(STOCK_KEEP_UNIT)!!
        // The cast to a non-null type throws if the extra is missing or of another type.
        val paymentKind = intent.getSerializableExtra(PAYMENT_KIND) as PaymentKind
        val priceComposition = intent.getParcelableExtra(PRICE_COMPOSITION) as PriceComposition

        presenter = PaymentWithCardPresenter(
            this,
            this,
            stockKeepUnit,
            paymentKind,
            priceComposition,
            PaymentManagerFactory(this)
        )

        // Called only after presenter is assigned, because the presenter may call show methods
        // back on this view right away.
        presenter.initialize()
    }

    private fun setUpView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        // The close icon is tinted with the primary dark colour before it replaces the toolbar's
        // navigation icon.
        val closeDrawable = drawableWithFilteredColor(
            R.drawable.ic_close,
            R.color.bsColorPrimaryDark
        )
        toolbar.navigationIcon = closeDrawable
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Sends the toolbar's close icon through the same onBackPressed path, so the presenter
        // handles both exits the same way.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        val progressView = this.findViewById<LinearLayout>(R.id.loading_view)
        // The loading panel stays up until the presenter calls showContentInsertCard or
        // showContentCardPayment, and each of those hides it.
        progressView.visibility = VISIBLE
    }

    /**
     * super is never called, so the back key never closes the screen on its own. Only presenter
     * callbacks such as closeView or a dialog's finish() do.
     */
    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.onBackPressed()
    }

    override fun showContentInsertCard(paymentKind: PaymentKind) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The two content panels are mutually exclusive: each show method hides the other panel
        // and the loading panel.
        this.findViewById<LinearLayout>(R.id.loading_view).visibility = GONE
        this.findViewById<CoordinatorLayout>(R.id.content_card_payment).visibility = GONE
        this.findViewById<ConstraintLayout>(R.id.content_insert_card).visibility = VISIBLE
        // CREDIT and DEBIT get localized labels. Any other PaymentKind leaves the label blank
        // instead of failing.
        this.findViewById<TextView>(R.id.card_payment_type_text_view).text =
            when (paymentKind) {
                PaymentKind.CREDIT -> {
                    getString(R.string.credit)
                }
                PaymentKind.DEBIT -> {
                    getString(R.string.debit)
                }
                else -> {
                    ""
                }
            }
    }

    override fun showContentCardPayment(totalPrice: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.findViewById<LinearLayout>(R.id.loading_view).visibility = GONE
        this.findViewById<ConstraintLayout>(R.id.content_insert_card).visibility = GONE
        this.findViewById<CoordinatorLayout>(R.id.content_card_payment).visibility = VISIBLE
        // totalPrice arrives already formatted and is shown unchanged.
        this.findViewById<TextView>(R.id.amount_to_pay_text_view).text = totalPrice
    }

    override fun showTaxes(subTotal: String, taxes: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // subTotal and taxes fill the resource pattern's two format arguments, in that order.
        this.findViewById<TextView>(R.id.amount_details_text_view).text =
            getString(R.string.payment_external_taxes_insurance_pattern, subTotal, taxes)
    }

    override fun showConnectionError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The dialog has no title, so the title and message are joined with a newline into one
        // message.
        val message =
            "${getString(R.string.network_unavailable_title)}\n${getString(R.string.network_unavailable_message)}"

        // Not cancellable, so only the button closes the alert. Pressing it ends the screen.
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    override fun showTimeOutError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(R.string.generic_time_out_error_message)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    override fun showConfirmCancelOperation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(R.string.card_payment_confirm_cancel_operation)
            .setNegativeButton(R.string.no) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Answering no resumes the payment by restarting the operation rather than just
                // closing the prompt.
                presenter.restartOperation()
            }
            .setPositiveButton(R.string.yes) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // The presenter cancels first, then a second alert confirms the cancellation, and
                // that alert finishes the activity when acknowledged.
                presenter.cancelOperation()
                showOperationCancelled()
            }
            .show()
    }

    override fun showOperationCancelled() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(R.string.card_payment_cancelled_operation)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    override fun showCardReadingError(errorCause: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // errorCause fills the resource's format argument. String.format here uses the default
        // locale.
        val message = String.format(getString(R.string.card_payment_error_card_reading), errorCause)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // A card reading error lets the operator try again: the operation restarts and the
                // screen stays open.
                presenter.restartOperation()
            }
            .show()
    }

    override fun showInvalidTransactionError(errorCause: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val message =
            String.format(getString(R.string.card_payment_error_invalid_transaction), errorCause)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Unlike reading or authorization errors, an invalid transaction ends the screen
                // instead of restarting.
                finish()
            }
            .show()
    }

    override fun showTransactionNotAuthorizedError(errorCause: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val message =
            String.format(
                getString(R.string.card_payment_error_transaction_not_approved),
                errorCause
            )

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // A declined transaction restarts the operation so another card or attempt can be
                // made.
                presenter.restartOperation()
            }
            .show()
    }

    override fun showPaymentSdkError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(R.string.card_payment_error_sdk)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // SDK errors end the screen with no retry.
                finish()
            }
            .show()
    }

    override fun showPaymentUnknownError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(R.string.card_payment_error_unknown)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Unknown errors also close the activity after acknowledgement.
                finish()
            }
            .show()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Works on progress_view and main_view, which are separate from the loading_view shown in
        // setUpView. Calls must be paired with hideLoading to bring main_view back.
        this.findViewById<LinearLayout>(R.id.progress_view).visibility = VISIBLE
        this.findViewById<ConstraintLayout>(R.id.main_view).visibility = GONE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.findViewById<LinearLayout>(R.id.progress_view).visibility = GONE
        this.findViewById<ConstraintLayout>(R.id.main_view).visibility = VISIBLE
    }

    override fun closeView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Closes the screen right away, without any confirmation dialog.
        finish()
    }
}
