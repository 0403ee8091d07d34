/*
 * Drives a screen where the seller enters the cash a customer handed over and sees the change owed
 * for a ticket sale. The activity reads a PriceComposition from its launching intent, builds a
 * ChangeMoneyPresenter over it and sends every edit, quick-add button tap and confirmation to that
 * presenter. The presenter pushes formatted text back through the View methods. Both exits shown,
 * back and confirm, call viewFinished with the current received text so the presenter can log and
 * post its outcome event.
 */
package br.com.fenrelix.guichedriver.sellticket.changemoney

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.mask.MoneyTextWatcher
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.activity_change_money.*

class ChangeMoneyActivity : AppCompatActivity(), ChangeMoneyContract.View {

    private val log = LogBack(ChangeMoneyActivity::class.java)

    override lateinit var presenter: ChangeMoneyContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_money)

        setupView()

        // The presenter is assigned after setupView, but the listeners only read it when they
        // fire. The launching intent must carry a PriceComposition under PRICE_COMPOSITION, or the
        // !! throws and the screen crashes.
        presenter = ChangeMoneyPresenter(
            view = this,
            priceComposition = intent.getParcelableExtra(PRICE_COMPOSITION)!!
        ).apply { initialize() }
    }

    private fun setupView() {
        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressed() }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Every edit of the received field sends its whole current text to the presenter, which
        // parses it and recomputes the change shown.
        findViewById<TextInputEditText>(R.id.received_value_edittext)
            .addTextChangedListener(
                MoneyTextWatcher(
                    editText = received_value_edittext,
                    onMoneyChange = { presenter.modifiedReceivedValue(received_value_edittext.text?.toString().orEmpty()) }
                )
            )

        // Clearing goes through setText, so the field's text watcher sees the change like any
        // typed edit.
        clear_image_view.setOnClickListener { received_value_edittext.setText("") }

        // Each quick-add button sends its amount plus the field's current text. The presenter adds
        // them and writes the sum back, so 20 received plus a tap here becomes 21.
        plus_one_button.setOnClickListener {
            presenter.tappedInMoneyButton(
                value = 1,
                totalValueString = received_value_edittext.text?.toString().orEmpty()
            )
        }

        plus_five_button.setOnClickListener {
            presenter.tappedInMoneyButton(
                value = 5,
                totalValueString = received_value_edittext.text?.toString().orEmpty()
            )
        }

        plus_ten_button.setOnClickListener {
            presenter.tappedInMoneyButton(
                value = 10,
                totalValueString = received_value_edittext.text?.toString().orEmpty()
            )
        }

        plus_fifty.setOnClickListener {
            presenter.tappedInMoneyButton(
                value = 50,
                totalValueString = received_value_edittext.text?.toString().orEmpty()
            )
        }

        finish_button.setOnClickListener { presenter.confirmedReceivedMoney() }
    }

    // The back arrow and the system back both land here. The presenter hears of the exit before
    // the activity finishes; without confirmation it records a cancellation.
    override fun onBackPressed() {
        viewWillFinish()
        super.onBackPressed()
    }

    override fun showPriceDetails(totalWithoutTaxes: String, taxes: String) {
        price_detail_text.text = getString(R.string.payment_external_taxes_insurance_pattern, totalWithoutTaxes, taxes)
        price_detail_text.visibility = android.view.View.VISIBLE
    }

    override fun showNumberOfTickets(numberOfTickets: Int) {
        // Exactly one ticket uses the singular string; any other count fills the plural pattern.
        number_of_tickets_text.text =
            if (numberOfTickets == 1) getString(R.string.change_money_one_ticket) else getString(
                R.string.change_money_more_tickets_pattern,
                numberOfTickets
            )
    }

    override fun showTotal(totalText: String) {
        total_price_text.text = totalText
    }

    override fun showChange(change: String) {
        change_value_text.text = change
    }

    override fun updateReceivedValue(receivedValue: String) {
        received_value_edittext.setText(receivedValue)
    }

    // The result is set before finish so the caller receives RESULT_OK. finish only schedules
    // closing, so the received field can still be read afterwards.
    override fun closeWithResultOk() {
        setResult(Activity.RESULT_OK)
        finish()
        viewWillFinish()
    }

    private fun viewWillFinish() {
        presenter.viewFinished(received_value_edittext.text?.toString().orEmpty())
    }

    // Intent extra key under which callers must put the PriceComposition.
    companion object {
        const val PRICE_COMPOSITION = "PRICE_COMPOSITION"
    }
}
