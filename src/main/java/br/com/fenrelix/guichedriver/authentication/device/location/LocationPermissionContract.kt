/*
 * Splits the location permission screen into two parts: a view that requests the permission and
 * closes, and a presenter that receives the user's taps and the permission result.
 */
package br.com.fenrelix.guichedriver.authentication.device.location

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface LocationPermissionContract {

    interface View : BaseView<Presenter> {
        fun requestLocationPermission()
        fun closeView()
    }

    interface Presenter {
        fun initialize()
        fun userRequestedAllowPermission()
        fun userRequestedDenyPermission()
        fun receivedPermissionResult(granted: Boolean)
    }
}
