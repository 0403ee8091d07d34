package br.com.fenrelix.guichedriver

import android.app.Activity
import standin.api.TicketingApiServer
import java.io.File

/**
 * The host's part of a run: starts the stand-in servers of stubs/ on 127.0.0.1, points the app's settings at
 * them and plays the devices a script names (terminal model, card, paired Bluetooth printer, scanned code).
 */
object StandIns {

    var api: TicketingApiServer? = null
        private set

    /** Starts the stand-ins once a JVM; tests share them. */
    @Synchronized
    fun start() {
        if (api != null) return
        File(System.getProperty("guichedriver.print.dir", "target/prints")).apply { deleteRecursively(); mkdirs() }
        val url = java.net.URL(System.getProperty("guichedriver.api.url", "http://127.0.0.1:18080/"))
        val server = TicketingApiServer.fromFile()
        server.start(url.port)
        api = server
    }

    fun stop() {
        api?.stop()
        api = null
    }

    fun device(manufacturer: String, model: String) {
        System.setProperty("guichedriver.device", "$manufacturer $model")
    }

    fun card(description: String) {
        System.setProperty("guichedriver.card", description)
    }

    fun pair(name: String, address: String) {
        val adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter()
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true)
        val device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance(address)
        org.robolectric.Shadows.shadowOf(device).setName(name)
        org.robolectric.Shadows.shadowOf(adapter).setBondedDevices(
            (adapter.bondedDevices ?: emptySet()) + device)
        println("paired: $name $address")
    }

    /** The camera is the host's: hands the scanner view's callback a decoded code, as the decoder would. */
    fun scan(activity: Activity, code: String, format: String = "CODE_128") {
        val scanner = activity.findViewById<com.journeyapps.barcodescanner.DecoratedBarcodeView>(
            activity.resources.getIdentifier("barcode_scanner", "id", activity.packageName))
        val field = com.journeyapps.barcodescanner.BarcodeView::class.java.getDeclaredField("callback")
        field.isAccessible = true
        val callback = field.get(scanner.barcodeView) as com.journeyapps.barcodescanner.BarcodeCallback?
            ?: error("the scanner is not decoding")
        val result = com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.valueOf(format))
        callback.barcodeResult(com.journeyapps.barcodescanner.BarcodeResult(result, null))
        println("scanned: $code ($format)")
    }
}
