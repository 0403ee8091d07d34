/*
 * Wraps the PRTAndroidPrint printer SDK with helpers for text styling, connection and status.
 * connect opens the port for a PrinterDevice with one retry, and printerStatusV2 builds on it to
 * report a Printer.Status. tryCloseProt releases the port on failure paths while swallowing any
 * error.
 */
package br.com.fenrelix.guichedriver.shared.extensions

import PRTAndroidSDK.PRTAndroidPrint
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.TextStyle
import br.com.fenrelix.guichedriver.shared.adapter.BluetoothWrapperAdapter
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import rx.Observable

/**
 * Resets the printer first so flags from an earlier style do not carry over. In these mappings the
 * third flag sets bold and the fifth sets the mini font.
 */
fun PRTAndroidPrint.applyTextStyle(style: TextStyle) {
    PRTReset()
    when (style) {
        TextStyle.NORMAL -> PRTFormatString(false, false, false, false, false)
        TextStyle.BOLD -> PRTFormatString(false, false, true, false, false)
        TextStyle.MINIFONT -> PRTFormatString(false, false, false, false, true)
        TextStyle.MINIFONT_BOLD -> PRTFormatString(false, false, true, false, true)
    }
}

fun PRTAndroidPrint.tryCloseProt() {
    try {
        CloseProt()
    } catch (_: Exception) {
    }
}

/**
 * Makes at most two open attempts, each after InitPort and a 500 ms pause, and returns the second
 * attempt's result as is. Any exception closes the port and returns false.
 */
fun PRTAndroidPrint.connect(printerDevice: PrinterDevice): Boolean =
        try {
            InitPort()
            try {
                Thread.sleep(500)
            } catch (_: InterruptedException) {
            }
            if (!OpenPort(printerDevice.address)) {
                tryCloseProt()
                InitPort()
                try {
                    Thread.sleep(500)
                } catch (_: InterruptedException) {
                }
                OpenPort(printerDevice.address)
            } else true
        } catch (_: Exception) {
            tryCloseProt()
            false
        }


@Suppress("unused")
fun PRTAndroidPrint.printerStatusV2(bluetoothWrapperAdapter: BluetoothWrapperAdapter, printerDevice: PrinterDevice?): Observable<Printer.Status> =
        Observable.defer {
            try {
                if (bluetoothWrapperAdapter.bluetoothEnabled()) {
                    printerDevice
                            ?.let {
                                // An already open port is reused; otherwise connect is tried.
                                // Checks run in order: Bluetooth off, missing device, connection,
                                // then reset. A current status of 3 maps to
                                // NO_PAPER_OR_COVER_OPEN.
                                if (IsOpen() || connect(it)) {
                                    if (PRTReset()) {
                                        if (PRTGetCurrentStatus() == 3)
                                            Observable.just(Printer.Status.NO_PAPER_OR_COVER_OPEN)
                                        else
                                            Observable.just(Printer.Status.SUCCESS)
                                    } else {
                                        try {
                                            PRTCloseConnect()
                                        } catch (_: Exception) {
                                        }
                                        Observable.just(Printer.Status.CONNECTION_FAIL)
                                    }
                                } else {
                                    try {
                                        PRTCloseConnect()
                                    } catch (_: Exception) {
                                    }
                                    Observable.just(Printer.Status.CONNECTION_FAIL)
                                }
                            } ?: Observable.just(Printer.Status.NEED_CONFIGURATION)
                } else {
                    Observable.just(Printer.Status.BLUETOOTH_DISABLED)
                }
            } catch (_: Exception) {
                Observable.just(Printer.Status.CONNECTION_FAIL)
            }
        }
