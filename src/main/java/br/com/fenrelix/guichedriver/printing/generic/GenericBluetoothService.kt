/*
 * Wraps a Bluetooth printer connection at a fixed MAC address, using the zj BluetoothService. The
 * init block registers a broadcast receiver for adapter state changes, and unregister removes it.
 * connect creates the service on first use, finds the device and sends INIT. setCommand and print
 * do nothing until connect has created the service, because each call goes through a safe call on
 * a null field. disconnect stops the link only when the service reports that it is connected.
 */
package br.com.fenrelix.guichedriver.printing.generic

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler

import br.com.fenrelix.guichedriver.shared.utils.logCrash

import com.zj.btsdk.BluetoothService

class GenericBluetoothService(
    private val activity: Activity,
    private val bluetoothMacAddress: String,
    private val handler: Handler = Handler(),
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {}
    },
    private var bluetoothService: BluetoothService? = null,
    private var bluetoothDevice: BluetoothDevice? = null
) {

    companion object {
        private const val CHARSET = ""
    }

    init {
        activity.registerReceiver(
            receiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    // Service state codes: 3 = connected, 2 = connecting
    fun connectionStatus() =
        when (bluetoothService?.state) {
            3 -> GenericBluetoothState.CONNECTED
            // Any other code, or a null service before the first connect, maps to UNABLE_CONNECT.
            2 -> GenericBluetoothState.CONNECTING
            else -> GenericBluetoothState.UNABLE_CONNECT
        }

    fun connect() {
        try {
            // The service is created once and then reused on each later connect.
            if (bluetoothService == null) {
                bluetoothService = BluetoothService(activity, handler)
            }

            // When already connected, this skips the device lookup and does not send INIT again.
            if (connectionStatus() != GenericBluetoothState.CONNECTED) {
                bluetoothDevice = bluetoothService?.getDevByMac(bluetoothMacAddress)
                bluetoothService?.connect(bluetoothDevice)
                bluetoothService?.write(GenericPrinterCommands.INIT.command)
            }
        } catch (e: Exception) {
            // The receiver is unregistered before the exception is rethrown, so a failed connect
            // leaves no registration behind.
            unregister()
            throw e
        }
    }

    fun setCommand(command: ByteArray) {
        bluetoothService?.write(command)
    }

    fun print(text: String) {
        // Sends the text through sendMessage with the CHARSET constant.
        bluetoothService?.sendMessage(text, CHARSET)
    }

    fun disconnect() {
        try {
            if (connectionStatus() == GenericBluetoothState.CONNECTED) {
                // The stop call runs only while connected, and any failure is logged rather than
                // thrown.
                bluetoothService?.stop()
            }
        } catch (e: Exception) {
            logCrash("Fail on disconnect BluetoothService", e)
        }
    }

    fun unregister() {
        try {
            // Android throws if the receiver is not registered, for example on a second call, and
            // this is logged.
            activity.unregisterReceiver(receiver)
        } catch (e: Exception) {
            logCrash("Fail on unregister service BluetoothService", e)
        }
    }
}
