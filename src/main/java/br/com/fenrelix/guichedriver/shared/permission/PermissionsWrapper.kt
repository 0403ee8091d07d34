package br.com.fenrelix.guichedriver.shared.permission

import android.app.Activity
import pub.devrel.easypermissions.EasyPermissions

/**
 * Instance access to the runtime-permission check, so the controllers that use it can be given
 * another one.
 */
class PermissionsWrapper {

    /**
     * True only when every one of the given permissions is granted to the app.
     */
    fun hasPermissions(activity: Activity, vararg permissions: String): Boolean =
        EasyPermissions.hasPermissions(activity, *permissions)
}
