/*
 * Shows the screen after a successful payment and passes its two buttons, the toolbar close icon
 * and the back key to a presenter. The presenter logs analytics and then calls closeView or
 * showContinueSelling. Both of those reopen MainSellActivity with the travel key this screen was
 * started with, differing only in the CONTINUE_SELLING flag.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentsucceeded

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.main.MainSellActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton

class PaymentSucceededActivity : AppCompatActivity(), PaymentSucceededContract.View {
    override lateinit var presenter: PaymentSucceededContract.Presenter
    private val log = LogBack(PaymentSucceededActivity::class.java)

    companion object {
        const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_succeeded)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()
        // These listeners read presenter only when clicked, so registering them before presenter
        // is assigned below works once onCreate has finished.
        findViewById<MaterialButton>(R.id.finish_button).setOnClickListener {
            presenter.onClose()
        }
        findViewById<MaterialButton>(R.id.continue_selling_button).setOnClickListener {
            presenter.onContinueSelling()
        }

        // The starting intent must carry the travel key; if it is missing, the !! throws and
        // onCreate fails.
        presenter = PaymentSucceededPresenter(
            view = this,
            travelPrimaryKey = intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!
        )
        presenter.initialize()
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<Toolbar>(R.id.toolbar).also {
            setSupportActionBar(it)
            it.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, android.R.color.white)
            // The close icon goes through onBackPressed, so it is handled exactly like the system
            // back key.
            it.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * super is not called, so back does not just finish this screen; the presenter chooses the
     * navigation.
     */
    override fun onBackPressed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        presenter.onBackPressed()
    }

    override fun closeView(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        goToMainSellActivity(travelPrimaryKey = travelPrimaryKey, continueSelling = false)
    }

    override fun showContinueSelling(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        goToMainSellActivity(travelPrimaryKey = travelPrimaryKey)
    }

    /**
     * continueSelling defaults to true, which showContinueSelling relies on, while closeView
     * passes false. With CLEAR_TOP, an existing MainSellActivity in the task is brought forward
     * and the screens above it, this one included, are closed.
     */
    private fun goToMainSellActivity(travelPrimaryKey: String, continueSelling: Boolean = true) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val intent = Intent(this@PaymentSucceededActivity, MainSellActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
            .putExtra("CONTINUE_SELLING", continueSelling)
        startActivity(intent)
    }
}
