/*
 * Decides whether the chosen printer model still needs storage permissions and, if so, opens
 * StoragePermissionsActivity to ask for them; callers check first, then show the screen.
 */
package br.com.fenrelix.guichedriver.shared.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import br.com.fenrelix.guichedriver.printing.Printer

class PrinterPermissionsController(
    private val activity: Activity,
    private val permissionsWrapper: PermissionsWrapper = PermissionsWrapper()
) {

    fun hasRequiredPermissions(printerModel: Printer.Model) : Boolean {
        // Only DARUMA_DRM_380 needs read and write storage access; any other model passes without
        // a check.
        return when (printerModel) {
            Printer.Model.DARUMA_DRM_380 -> permissionsWrapper.hasPermissions(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            else -> true
        }
    }

    fun showPrinterAskPermissions() {
        activity.startActivity(Intent(activity, StoragePermissionsActivity::class.java))
    }
}
