/*
 * Shows a screen that asks the user for fine location permission, and hands every decision to
 * LocationPermissionPresenter. Taps on the allow and deny buttons go to the presenter. When the
 * presenter calls back requestLocationPermission, EasyPermissions asks the system for the
 * permission. The system's answer comes back through onRequestPermissionsResult into
 * EasyPermissions. EasyPermissions then calls onPermissionsGranted or onPermissionsDenied, and
 * each of these passes a boolean to the presenter, which closes the screen.
 */
package br.com.fenrelix.guichedriver.authentication.device.location

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton
import pub.devrel.easypermissions.EasyPermissions

class LocationPermissionActivity : AppCompatActivity(),
    LocationPermissionContract.View,
    EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * EasyPermissions sends this code with the request and returns it with the result; the
         * callbacks below do not check it.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 999
    }

    /**
     * Assigned in onCreate before any click listener is set, so button taps and permission
     * callbacks always find it set.
     */
    override lateinit var presenter: LocationPermissionContract.Presenter

    private val log = LogBack(LocationPermissionActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_permission)

        // Each method logs its own name, which it reads from the enclosing method of an anonymous
        // object.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // A new presenter is created on every onCreate, so initialize logs the screen-shown event
        // each time the activity is created.
        presenter = LocationPermissionPresenter(this).apply { initialize() }

        findViewById<MaterialButton>(R.id.allow_button).setOnClickListener { presenter.userRequestedAllowPermission() }
        findViewById<MaterialButton>(R.id.deny_button).setOnClickListener { presenter.userRequestedDenyPermission() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            navigationIcon = this@LocationPermissionActivity.drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
            // The close icon calls onBackPressed and not the presenter, so leaving this way logs
            // no finished event.
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Without this forwarding, EasyPermissions never calls onPermissionsGranted or
        // onPermissionsDenied, and the presenter never learns the result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun requestLocationPermission() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        EasyPermissions.requestPermissions(
            this,
            this@LocationPermissionActivity.getString(R.string.location_permission_message),
            LOCATION_PERMISSION_REQUEST_CODE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun closeView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Granted and denied both go to receivedPermissionResult, which closes the screen in
        // either case.
        presenter.receivedPermissionResult(true)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        presenter.receivedPermissionResult(false)
    }
}
