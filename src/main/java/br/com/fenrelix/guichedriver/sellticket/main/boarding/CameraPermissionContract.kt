/*
 * Sets the calls between the camera permission screen and its presenter. The presenter decides on
 * navigation, and the view requests and checks the permission.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface CameraPermissionContract {
  interface View : BaseView<Presenter> {
    /**
     * The view must forward the system permission result through this call so the presenter's
     * receivedPermissionResult can be reached.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    fun requestCameraPermission()
    fun hasCameraPermission(): Boolean
    fun showBoardingReaderScreen(travelPrimaryKey: String, companyPrimaryKey: Long)
    fun closeView()
  }

  interface Presenter {
    fun initialize()
    fun userRequestedAllowPermission()
    fun userRequestedDenyPermission()
    fun receivedPermissionResult(granted: Boolean)
  }
}
