/*
 * Lists Bluetooth printer devices and passes the user's choices to a presenter, which answers
 * through the View methods implemented here. onCreate builds the views, reads the FIRST_TIME
 * extra, creates the presenter and calls initialize. A broadcast receiver tells the presenter when
 * Bluetooth turns on. The receiver is registered in onCreate and unregistered in onDestroy. A
 * RESULT_OK reply from the not-found screen runs initialize again, and a RESULT_OK reply from the
 * printer model screen closes this activity with RESULT_OK.
 */
package br.com.fenrelix.guichedriver.settings.printer.bluetoothselection

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.settings.printer.model.PrinterModelSelectionActivity
import br.com.fenrelix.guichedriver.settings.printer.notfound.BluetoothDeviceNotFoundActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import com.google.android.material.button.MaterialButton

class BluetoothDeviceSelectionActivity : AppCompatActivity(),
    BluetoothDeviceSelectionContract.View {
    companion object {
        /**
         * Request code for BluetoothDeviceNotFoundActivity; a RESULT_OK reply runs initialize
         * again with the stored firstTime flag.
         */
        const val BLUETOOTH_SETTINGS_CODE = 1000
        const val PRINTER_DEVICE_EXTRA = "PRINTER_DEVICE_EXTRA"
        /**
         * Request code for PrinterModelSelectionActivity; a RESULT_OK reply ends this activity
         * with RESULT_OK as well.
         */
        private const val BLUETOOTH_SETTINGS_CONFIGURATION_CODE = 1001
        const val FIRST_TIME = "FIRST_TIME"
    }

    private val log = LogBack(BluetoothDeviceSelectionActivity::class.java)
    /**
     * Stored so that onActivityResult can run initialize again with the same value that onCreate
     * read.
     */
    private var firstTime = false
    private lateinit var bluetoothBroadcastReceiver: BroadcastReceiver

    override lateinit var presenter: BluetoothDeviceSelectionContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bluetooth_device_selection)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The click listeners read presenter only when they run, so they can be wired up before
        // presenter is assigned below.
        setupView()

        // If the extra is missing, this defaults to false.
        firstTime = intent.getBooleanExtra(FIRST_TIME, false)
        presenter =
            BluetoothDeviceSelectionPresenter(this)
        // This runs before the receiver is registered, so a Bluetooth state change before
        // registerReceiver returns is not delivered.
        presenter.initialize(firstTime)

        bluetoothBroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                        // Only the change to STATE_ON notifies the presenter; other states are
                        // ignored. A missing extra reads as ERROR, which never equals STATE_ON.
                        if (intent?.getIntExtra(
                                BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.ERROR
                            ) == BluetoothAdapter.STATE_ON
                        ) {
                            presenter.onBluetoothConnected()
                        }
                    }
                }
            }
        // The unregisterReceiver call in onDestroy matches this registration.
        registerReceiver(bluetoothBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.navigationIcon = drawableWithFilteredColor(
            R.drawable.ic_close,
            R.color.bsColorPrimaryDark
        )

        val recyclerView = findViewById<RecyclerView>(R.id.bluetooth_devices_recycler_view)
        recyclerView.addItemDecoration(
            DefaultDividerItemDecoration(
                this
            )
        )

        val buttonConnectSelectedPrinter = findViewById<MaterialButton>(R.id.connect_printer_button)
        buttonConnectSelectedPrinter.setOnClickListener {
            presenter.onConnectPrinterSelected()
        }

        val notFoundButton = findViewById<MaterialButton>(R.id.not_found_button)
        notFoundButton.setOnClickListener {
            presenter.onNotFoundSelected()
        }
        // This logs the recycler view once, after the divider decoration is added.
        log.recyclerViewLog(findViewById(R.id.bluetooth_devices_recycler_view))
    }

    override fun showBluetoothDevices(devices: List<PrinterDevice>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Hides the empty-state container and shows the list, the reverse of
        // showBluetoothDevicesNotFound.
        findViewById<ConstraintLayout>(R.id.content_empty_view).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.VISIBLE

        // Each call builds a new adapter for the given list. A tap on a row sends both the device
        // and its list position to the presenter.
        val adapter = PrinterDeviceAdapter(
            devices
        ) { printerDevice, position ->
            presenter.onDeviceSelected(printerDevice, position)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.bluetooth_devices_recycler_view)
        recyclerView.adapter = adapter
        log.recyclerViewLog(findViewById(R.id.bluetooth_devices_recycler_view))
    }

    override fun showBluetoothDevicesNotFound() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE
        // Shows only the empty-state container, whose not-found button leads to
        // onNotFoundSelected.
        findViewById<ConstraintLayout>(R.id.content_empty_view).visibility = View.VISIBLE
    }

    override fun showBluetoothNotFoundView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        startActivityForResult(
            Intent(
                this,
                BluetoothDeviceNotFoundActivity::class.java
            ), BLUETOOTH_SETTINGS_CODE
        )
    }

    override fun showSelectPrinterModelView(printerDevice: PrinterDevice) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The chosen PrinterDevice goes to the model screen as an extra under
        // PRINTER_DEVICE_EXTRA.
        startActivityForResult(
            Intent(this, PrinterModelSelectionActivity::class.java)
                .putExtra(
                PRINTER_DEVICE_EXTRA, printerDevice
            ), BLUETOOTH_SETTINGS_CONFIGURATION_CODE
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return when (item.itemId) {
            // The action bar home item leads to onBackPressed, the same as the toolbar navigation
            // listener.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        super.onDestroy()
        // Unregisters the receiver that onCreate registered, after the superclass teardown has
        // run.
        unregisterReceiver(bluetoothBroadcastReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // -1 is the value of Activity.RESULT_OK, so cancelled results (0) and any other code
        // return early.
        if (resultCode != -1) return
        when (requestCode) {
            // Bluetooth may have been set up on the not-found screen, so the device lookup runs
            // again.
            BLUETOOTH_SETTINGS_CODE -> presenter.initialize(firstTime)
            // Once the model configuration succeeds, RESULT_OK passes back to whichever screen
            // started this one.
            BLUETOOTH_SETTINGS_CONFIGURATION_CODE -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
