/*
 * Pairs the storage-permission screen with its presenter: the view requests permissions and
 * closes, and the presenter handles taps and permission outcomes.
 */
package br.com.fenrelix.guichedriver.shared.permission

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface StoragePermissionsContract {
    interface View : BaseView<Presenter> {
        fun requestStoragePermissions()
        fun finishScreen()
    }

    interface Presenter {
        fun initialize()
        fun userRequestedAllowPermissions()
        fun receivedPermissionsResult(granted: Boolean)
    }
}
