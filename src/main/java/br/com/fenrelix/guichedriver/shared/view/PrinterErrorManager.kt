/*
 * Shows printer error alerts on the given activity, one public method per error kind. Each method
 * only picks its message resource and passes its optional retry and cancel callbacks to one shared
 * builder. That builder chooses the dialog's buttons from which callbacks are set.
 */
package br.com.fenrelix.guichedriver.shared.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import br.com.fenrelix.guichedriver.R

class PrinterErrorManager (
    private val activity: Activity
): PrinterErrorView
{
    // With a retry action the dialog gets try-again and cancel buttons; with only a cancel action,
    // one understood button that runs it; with neither, one understood button that just closes the
    // dialog. The dialog is not cancelable, so pressing a button is the only way to close it.
    private fun showAlert(message: String, tryAgainAction: (() -> Unit)? = null, cancelAction: (() -> Unit)? = null) {
        when {
            tryAgainAction != null -> {
                AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.try_again)) { dialog, _ ->
                            dialog.dismiss()
                            // The retry runs after this dialog is dismissed, so any alert it shows
                            // again is a separate dialog.
                            tryAgainAction()
                        }
                        .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                            cancelAction?.invoke()
                            // The cancel callback is optional in this branch; when it is null, the
                            // cancel button only closes the dialog.
                            dialog.dismiss()
                        }.show()
            }

            // Reached only when no retry action is given, so the single button accepts the error
            // and then runs the cancel callback.
            cancelAction != null -> {
                AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.understood)) { dialog, _ ->
                            cancelAction()
                            dialog.dismiss()
                        }.show()
            }
            else -> {
                // A null listener still closes the dialog when the button is pressed, because
                // AlertDialog buttons close it by default.
                AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.understood), null).show()
            }
        }

    }

    private fun getString(resId: Int) = activity.getString(resId)

    // The six show methods differ only in the message resource; both callbacks are passed on
    // unchanged.
    override fun showPrinterNoPaperOrCoverOpen(tryAgainAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {
        showAlert(getString(R.string.printer_error_no_paper_or_cover_open), tryAgainAction, cancelAction)
    }

    override fun showPrinterConnectionFail(tryAgainAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {
        showAlert(getString(R.string.printer_connection_fail), tryAgainAction, cancelAction)
    }

    override fun showPrinterBluetoothDisabled(tryAgainAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {
        showAlert(getString(R.string.printer_bluetooth_disabled), tryAgainAction, cancelAction)
    }

    override fun showPrinterNeedConfiguration(tryAgainAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {
        showAlert(getString(R.string.printer_need_configuration), tryAgainAction, cancelAction)
    }

    override fun showPrinterErrorOrUnknownState(tryAgainAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {
        showAlert(getString(R.string.printer_unknown_error), tryAgainAction, cancelAction)
    }

    override fun showPrinterErrorWhilePrinting(tryAgainAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {
        showAlert(getString(R.string.printer_error_while_printing), tryAgainAction, cancelAction)
    }
}
