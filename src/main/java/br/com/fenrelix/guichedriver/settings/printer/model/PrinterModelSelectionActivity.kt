/*
 * Lists printer models and passes row clicks and save taps to the presenter. The presenter calls
 * back to animate the save button in or out, or to open the configured-printer screen. When that
 * screen returns OK, this one finishes with OK too. onCreate builds the views first and only then
 * creates the presenter. The PrinterDevice must be in the intent extras.
 */
package br.com.fenrelix.guichedriver.settings.printer.model

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.settings.printer.configured.PrinterConfiguredActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import com.transitionseverywhere.Fade
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet
import com.transitionseverywhere.extra.Scale
import kotlinx.android.synthetic.main.activity_printer_model_selection.*

class PrinterModelSelectionActivity : AppCompatActivity(), PrinterModelSelectionContract.View {

    companion object {
        private const val PRINTER_MODEL_SETTINGS_CONFIGURATION_CODE = 1001
    }

    // Assigned at the end of onCreate. The click listeners read it, and they fire only on user
    // input after onCreate has returned.
    override lateinit var presenter: PrinterModelSelectionContract.Presenter

    private val log = LogBack(PrinterModelSelectionActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_model_selection)

        // The anonymous object's enclosing method is the current function, so its name is what
        // gets logged. Every method here uses the same pattern.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // setupView has already run, so the views and adapter exist when initialize is called. A
        // missing "PRINTER_DEVICE_EXTRA" makes !! throw.
        presenter = PrinterModelSelectionPresenter(
            this,
            intent.getParcelableExtra<PrinterDevice>("PRINTER_DEVICE_EXTRA")!!
        ).apply { initialize() }
    }

    override fun showConfigurationCompleted() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        startActivityForResult(
            Intent(this, PrinterConfiguredActivity::class.java),
            PRINTER_MODEL_SETTINGS_CONFIGURATION_CODE
        )
    }

    override fun showSaveButton() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Scale from 0.4 plus a fade with a decelerating interpolator. beginDelayedTransition
        // animates the visibility change made on the next line.
        TransitionSet().addTransition(Scale(0.4f)).addTransition(Fade())
            .setInterpolator(LinearOutSlowInInterpolator()).let { set: TransitionSet ->
                TransitionManager.beginDelayedTransition(content_view, set)
            }

        save_button.visibility = View.VISIBLE
    }

    override fun hideSaveButton() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Same transition with an accelerating interpolator. GONE also frees the button's layout
        // space.
        TransitionSet().addTransition(Scale(0.4f)).addTransition(Fade())
            .setInterpolator(FastOutLinearInInterpolator()).let { set: TransitionSet ->
                TransitionManager.beginDelayedTransition(content_view, set)
            }

        save_button.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the configured screen closes this one and passes OK up to the
        // caller. Any other result leaves the list open.
        if (requestCode == PRINTER_MODEL_SETTINGS_CONFIGURATION_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        printer_models_recycler_view.addItemDecoration(DefaultDividerItemDecoration(this))

        save_button.setOnClickListener {
            presenter.onSavePrinterSelected()
        }

        // Every model starts unselected. The callback passes the wrapper's already-toggled
        // selected flag and its index to the presenter.
        printer_models_recycler_view.adapter = PrinterModelAdapter(
            findPrinters().map { PrinterModelSelectionWrapper(it) },
            this
        ) { printerModelWrapper: PrinterModelSelectionWrapper, index: Int ->
            presenter.onPrinterModelSelected(
                printerModelWrapper.printerModel,
                printerModelWrapper.selected,
                index
            )
        }

        log.recyclerViewLog(printer_models_recycler_view)
    }

    private fun findPrinters(): List<Printer.Model> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return Printer.Model.findBluetoothPrinters()
    }

    // Its mutable selected flag is the selection state that the adapter toggles and reads when
    // binding.
    inner class PrinterModelSelectionWrapper(
        val printerModel: Printer.Model,
        var selected: Boolean = false
    )

}
