/*
 * Pairs the not-found screen's view, which opens Bluetooth settings, with its presenter.
 */
package br.com.fenrelix.guichedriver.settings.printer.notfound

import br.com.fenrelix.guichedriver.shared.arch.BaseView

internal interface BluetoothDeviceNotFoundContract {
    interface View : BaseView<Presenter> {
        fun showBluetoothSettings()
    }

    interface Presenter {
        fun onUnderstoodSelected()
    }
}
