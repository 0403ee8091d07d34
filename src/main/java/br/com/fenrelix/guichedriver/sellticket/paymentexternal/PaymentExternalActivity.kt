/*
 * Shows a screen where the user confirms whether a payment was authorized. It reads a
 * PriceComposition from the launch intent, builds the presenter and calls initialize, which sends
 * back the formatted total, ticket count and optional taxes through the View methods. Both
 * buttons, the toolbar close icon and back are routed to the presenter. The presenter answers with
 * paymentSucceeded or closeView, and each of those finishes the activity and then calls
 * viewFinished so the outcome gets posted. Only the authorized path sets RESULT_OK.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentexternal

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton

class PaymentExternalActivity : AppCompatActivity(), PaymentExternalContract.View {

    /**
     * Assigned in onCreate after setupView. The click listeners only read it when clicked, so that
     * order works, but any access before the assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: PaymentExternalContract.Presenter
    private val log = LogBack(PaymentExternalActivity::class.java)

    companion object {
        // Intent extra key under which the caller must put a PriceComposition parcelable.
        const val PRICE_COMPOSITION = "PRICE_COMPOSITION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_external)
        // Logs the current method's name, taken from the enclosing method of an anonymous object.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // The !! makes launching without this extra crash with a NullPointerException.
        val priceComposition = intent.getParcelableExtra<PriceComposition?>(PRICE_COMPOSITION)!!
        // initialize runs right away, so the price fields are filled before the screen is first
        // drawn.
        presenter = PaymentExternalPresenter(this, priceComposition).apply {
            initialize()
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon =
            drawableWithFilteredColor(R.drawable.ic_close, android.R.color.white)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        findViewById<MaterialButton>(R.id.payment_authorized_button).setOnClickListener {
            presenter.onPaymentAuthorized()
        }

        findViewById<MaterialButton>(R.id.payment_not_authorized_button).setOnClickListener {
            presenter.onPaymentNotAuthorized()
        }
    }

    /**
     * Does not call super. The activity only finishes when the presenter calls closeView, after it
     * has logged the close action.
     */
    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.onBackPressed()
    }

    override fun showPriceAndNumberOfTickets(price: String, numberOfTickets: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<TextView>(R.id.total_price_text).text = price
        val numberOfTicketsTextView = findViewById<TextView>(R.id.number_of_tickets_text)

        // A count of 1 uses the singular string. Any other value, such as 0 or 3, is formatted
        // into the plural pattern.
        if (numberOfTickets == 1)
            numberOfTicketsTextView.text = getString(R.string.payment_external_one_ticket)
        else
            numberOfTicketsTextView.text = getString(R.string.payment_external_more_tickets_pattern, numberOfTickets)
    }

    override fun showTaxes(totalWithoutTaxes: String, taxes: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<TextView>(R.id.taxes_pattern_text).run {
            text = getString(R.string.payment_external_taxes_insurance_pattern, totalWithoutTaxes, taxes)
            // Only this call sets the text VISIBLE. Without it, the view keeps the layout's own
            // visibility.
            visibility = View.VISIBLE
        }
    }

    override fun paymentSucceeded() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Returns the launching intent as the result data, so the caller gets its own
        // PRICE_COMPOSITION extra back.
        setResult(Activity.RESULT_OK, intent)
        finish()
        // finish only schedules the activity's destruction, so the presenter still posts its event
        // at once.
        presenter.viewFinished()
    }

    override fun closeView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        finish()
        presenter.viewFinished()
    }
}
