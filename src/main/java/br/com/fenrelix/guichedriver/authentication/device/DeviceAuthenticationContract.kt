/*
 * Declares both sides of the device login screen. View is what the presenter drives for
 * navigation, errors, loading and the device id, and Presenter receives the screen's user actions
 * plus its initialize and close events.
 */
package br.com.fenrelix.guichedriver.authentication.device

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface DeviceAuthenticationContract {
    interface View : BaseView<Presenter>, LoadingView {

        fun showLocationPermissionScreen()

        fun showOperatorLoginScreen()

        fun showAuthenticationError(message: String?)

        fun showDeviceInformation(deviceId: String)

        fun showInvalidFields(userNameInvalid: Boolean, passwordInvalid: Boolean)

        fun copyToClipboard(text: String)
    }

    interface Presenter {

        fun initialize()

        fun tappedInDeviceId()

        fun triedAuthentication(username: String, password: String)

        fun viewClosed()
    }
}
