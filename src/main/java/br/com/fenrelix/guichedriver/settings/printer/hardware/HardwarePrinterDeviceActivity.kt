/*
 * Shows a detected hardware printer model and lets the user either use it or set up a different
 * device. The presenter is created in onCreate and makes every decision; it calls back into the
 * show* methods, which fill in the details, open the activation sheet, start follow-up screens or
 * show error dialogs. Button taps reach the presenter through throttled Rx click streams, which
 * live until onDestroy. Both follow-up screens share one request code: an OK result is passed to
 * this screen's caller and finishes it, and any other result returns control to the presenter.
 */
package br.com.fenrelix.guichedriver.settings.printer.hardware

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.settings.printer.bluetoothselection.BluetoothDeviceSelectionActivity
import br.com.fenrelix.guichedriver.settings.printer.configured.PrinterConfiguredActivity
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.HardwareActivationBottomSheetDialogFragment
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.extensions.getDrawableCompat
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import rx.subscriptions.CompositeSubscription

class HardwarePrinterDeviceActivity : AppCompatActivity(), HardwarePrinterDeviceContract.View {

    companion object {
        /**
         * Shared by the Bluetooth selection and configured-printer screens, so onActivityResult
         * handles both results the same way.
         */
        private const val DEVICE_CONFIGURATION_CODE = 1001
        /**
         * Intent extra key, read in onCreate and passed on unchanged to the Bluetooth selection
         * screen.
         */
        const val FIRST_TIME = "FIRST_TIME"
    }

    private val log = LogBack(HardwarePrinterDeviceActivity::class.java)
    /**
     * Holds the button click subscriptions; released in onDestroy.
     */
    private val compositeSubscription = CompositeSubscription()
    /**
     * Assigned in onCreate before setupView wires the buttons, so click handlers never see it
     * uninitialized.
     */
    override lateinit var presenter: HardwarePrinterDeviceContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hardware_printer_device)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // FIRST_TIME defaults to false when the extra is absent. initialize runs after
        // setContentView, so any view callback it triggers can already find the layout's views.
        presenter =
            HardwarePrinterDevicePresenter(this, this, intent.getBooleanExtra(FIRST_TIME, false))
                .apply { initialize() }

        setupView()
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressed() }
            // The navigation icon is a close glyph tinted with the primary dark color, and it acts
            // as back.
            navigationIcon = this@HardwarePrinterDeviceActivity.drawableWithFilteredColor(
                R.drawable.ic_close, R.color.bsColorPrimaryDark)
        }

        // throttleFirst passes the first tap and drops any tap within the next 500 ms. For
        // example, taps at 0, 200 and 600 ms reach the presenter at 0 and 600 ms. The empty error
        // handlers discard stream errors.
        compositeSubscription.addAll(
            RxView.clicks(findViewById<MaterialButton>(R.id.confirm_button))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.onUseHardwareDeviceSelected() }, {}),
            RxView.clicks(findViewById<MaterialButton>(R.id.setup_new_button))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.onNewDeviceSelected() }, {})
        )
    }

    /**
     * Each label is a formatted string that embeds the model's model value.
     */
    override fun showHardwareDeviceDetails(printerModel: Printer.Model) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.hardware_name_text).run {
            text = getString(R.string.hardware_printer_device_printer_name, printerModel.model)
        }

        findViewById<TextView>(R.id.message_text).run {
            text = getString(R.string.hardware_printer_device_message, printerModel.model)
        }

        findViewById<MaterialButton>(R.id.confirm_button).run {
            text = getString(R.string.hardware_printer_device_use_message, printerModel.model)
        }

        findViewById<ImageView>(R.id.hardware_device_image).run {
            // evaluatePrinterModel throws for any model it does not list, so only the four mapped
            // models can be shown here.
            setImageDrawable(evaluatePrinterModel(printerModel))
        }
    }

    override fun showHardwareDeviceActivation(printerModel: Printer.Model) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The value entered in the sheet goes to the presenter together with the model that was
        // displayed.
        HardwareActivationBottomSheetDialogFragment()
            .withActivity(this)
            .withPrinterModel(printerModel)
            .withConfirmButtonOnClickListener { value ->
                presenter.activateHardware(printerModel, value)
            }
            .apply { show(supportFragmentManager, tag) }
    }

    override fun showConfigureBluetoothDevice(firstTime: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The firstTime flag is forwarded so the next screen receives the same extra this one did.
        startActivityForResult(
            Intent(this, BluetoothDeviceSelectionActivity::class.java)
                .putExtra(FIRST_TIME, firstTime),
            DEVICE_CONFIGURATION_CODE
        )
    }

    override fun showPrinterConfigured() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(Intent(this, PrinterConfiguredActivity::class.java),
            DEVICE_CONFIGURATION_CODE
        )
    }

    override fun showHardwareActivationConnectionError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The dialog cannot be cancelled, so the only way out is the button, which dismisses it
        // and closes the screen. The three error dialogs below behave the same way.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.network_unavailable_title)
            .setMessage(R.string.network_unavailable_message)
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
                closeScreen()
            }
            .show()
    }

    override fun showHardwareActivationDeviceError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.hardware_printer_device_activation_error)
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
                closeScreen()
            }
            .show()
    }

    override fun showHardwareActivationInvalidCodeError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.hardware_printer_device_activation_code_error)
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
                closeScreen()
            }
            .show()
    }

    override fun showHardwareActivationUnknownError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.hardware_printer_device_unknown_error)
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
                closeScreen()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Results for any other request code are ignored.
        if (requestCode == DEVICE_CONFIGURATION_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result from either follow-up screen is passed to this screen's caller
                // before finishing.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Any non-OK result, such as the user backing out, hands control back to the
                // presenter.
                presenter.onFinishedNextScreen()
            }
        }
    }

    override fun closeScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        finish()
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Unsubscribing stops the click streams from calling the presenter after the activity is
        // gone.
        compositeSubscription.unsubscribe()
        super.onDestroy()
    }

    private fun evaluatePrinterModel(printerModel: Printer.Model): Drawable? {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Maps each supported model to its device image, and any other model throws an exception.
        return when (printerModel) {
            Printer.Model.CIELO_LIO_V2 -> this@HardwarePrinterDeviceActivity.getDrawableCompat(
                R.drawable.ic_cielo_lio_v2)
            Printer.Model.PAX_A920 -> this@HardwarePrinterDeviceActivity.getDrawableCompat(
                R.drawable.ic_pax_a920)
            Printer.Model.STONE_APOS_A8 -> this@HardwarePrinterDeviceActivity.getDrawableCompat(
                R.drawable.ic_stone_apos_a8)
            Printer.Model.GPOS_700 -> this@HardwarePrinterDeviceActivity.getDrawableCompat(
                R.drawable.ic_gertec_gpos700)
            else -> throw Exception("Invalid printer model to evaluate")
        }
    }
}
