/*
 * Drives the storage-permission screen and logs analytics for it. It logs when the screen is
 * shown, turns the user's allow tap into a permission request on the view, and logs each
 * permission outcome.
 */
package br.com.fenrelix.guichedriver.shared.permission

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack

class StoragePermissionsPresenter(
    private val view: StoragePermissionsContract.View,
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(StoragePermissionsPresenter::class.java)
) : StoragePermissionsContract.Presenter {

    override fun initialize() {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        analytics.log(
            Analytics.Group.PERMISSION,
            Analytics.Event.STORAGE_PERMISSIONS_SCREEN_SHOWN
        )
    }

    override fun userRequestedAllowPermissions() {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        view.requestStoragePermissions()
    }

    /**
     * Every result is logged with its granted flag before deciding anything, so denials are
     * counted too.
     */
    override fun receivedPermissionsResult(granted: Boolean) {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        analytics.log(
            Analytics.Group.PERMISSION,
            Analytics.Event.STORAGE_PERMISSIONS_RESULT,
            mapOf(
                Analytics.Property.GRANTED_PERMISSION to granted
            )
        )
        // Only a grant closes the screen; after a denial the view stays, letting the user tap
        // allow again.
        if (granted) {
            view.finishScreen()
        }
    }
}
