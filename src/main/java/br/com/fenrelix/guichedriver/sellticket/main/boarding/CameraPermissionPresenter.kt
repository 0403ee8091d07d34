/*
 * Decides whether the camera may be used before the boarding reader opens. On start it goes
 * straight to the reader when permission is already held; otherwise it only records that the
 * permission screen was shown and waits for the user. Allowing asks the view for the system
 * request, whose outcome returns through receivedPermissionResult. Denying and every result are
 * logged with the granted flag.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack

class CameraPermissionPresenter(
    private val view: CameraPermissionContract.View,
    private val travelPrimaryKey: String,
    private val companyPrimaryKey: Long,
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(CameraPermissionPresenter::class.java)
) : CameraPermissionContract.Presenter {

    override fun initialize() {
        // The anonymous object's enclosing method is the function itself, so its name is logged;
        // the lookup may yield null.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        if (view.hasCameraPermission()) {
            showBoardingScreen()
        } else {
            analytics.log(Analytics.Group.PERMISSION, Analytics.Event.CAMERA_SCREEN_PERMISSION_SHOWN)
        }
    }

    override fun userRequestedAllowPermission() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.requestCameraPermission()
    }

    override fun userRequestedDenyPermission() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.PERMISSION, Analytics.Event.CAMERA_SCREEN_PERMISSION_FINISHED, mapOf(
            Analytics.Property.GRANTED_PERMISSION to false
        ))

        view.closeView()
    }

    override fun receivedPermissionResult(granted: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.PERMISSION, Analytics.Event.CAMERA_SCREEN_PERMISSION_FINISHED, mapOf(
            Analytics.Property.GRANTED_PERMISSION to granted
        ))
        // A refused request is logged but closes nothing, leaving the permission screen open.
        if (granted) {
            showBoardingScreen()
        }
    }

    private fun showBoardingScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.showBoardingReaderScreen(travelPrimaryKey, companyPrimaryKey)
        // The view is closed only after the reader is requested with the travel and company keys.
        view.closeView()
    }
}
