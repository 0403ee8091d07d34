/*
 * Screen that asks the user to confirm a retroactive sale for one leg stop. The id arrives in the
 * launching intent and is returned as the result under the same extra key. Tapping confirm calls
 * `presenter.onSelectDeparture`, which has the view open a dialog. The dialog's continue button
 * calls `onConfirmDepartureSelection`, which leads to `showServiceTravelLegStopSelected` returning
 * RESULT_OK and closing the screen. Cancel and the toolbar close icon leave without setting a
 * result.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.origin.retroactivesale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton

class RetroactiveSaleActivity : AppCompatActivity(), RetroactiveSaleContract.View {

    override lateinit var presenter: RetroactiveSaleContract.Presenter

    private val log = LogBack(this::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retroactive_sale)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // `setupView` runs before `presenter` is assigned. This works because the button lambdas
        // read the lateinit property only when clicked, not when they are registered.
        setupView()

        presenter = RetroactiveSalePresenter(
            view = this,
            serviceTravelLegStopId = intent.getLongExtra("SELECTED_LEG_STOP_CONFIRMATION_ID", -1)
        ).apply { initialize() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        findViewById<MaterialButton>(R.id.cancel_button).setOnClickListener { finish() }
        findViewById<MaterialButton>(R.id.confirm_button).setOnClickListener { presenter.onSelectDeparture() }
    }

    override fun showDepartureConfirmation() {

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The dialog cannot be cancelled, so the user must choose a button. Only the negative
        // "continue" button moves on. The positive "verify" button has no listener and just closes
        // the dialog, leaving the user on this screen.
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setCancelable(false)
            .setMessage(R.string.retroactive_sale_confirm_message)
            .setNegativeButton(R.string.continue_word) { dialog, _ ->
                dialog.dismiss()
                presenter.onConfirmDepartureSelection()
            }
            .setPositiveButton(R.string.verify, null)
            .show()
    }

    override fun showServiceTravelLegStopSelected(serviceTravelLegStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Uses the same extra key the screen was started with, so the caller reads the id back
        // from one key.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("SELECTED_LEG_STOP_CONFIRMATION_ID", serviceTravelLegStopId)
        )
        finish()
    }

}
