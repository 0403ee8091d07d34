/*
 * Screen that asks the user for storage permissions, acting as the passive view for
 * StoragePermissionsPresenter. The allow button goes to the presenter, which calls back
 * requestStoragePermissions. The system result is routed through EasyPermissions into
 * onPermissionsGranted or onPermissionsDenied, and each reports the outcome back to the presenter.
 * The presenter closes the screen via finishScreen only on a grant. Otherwise the screen stays
 * open, and a dialog pointing to system settings appears when a permission was permanently denied.
 */
package br.com.fenrelix.guichedriver.shared.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton
import pub.devrel.easypermissions.EasyPermissions

class StoragePermissionsActivity : AppCompatActivity(), StoragePermissionsContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Set in onCreate before the button listener exists, so taps never reach an uninitialized
     * presenter.
     */
    override lateinit var presenter: StoragePermissionsContract.Presenter
    private val log = LogBack(StoragePermissionsActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_permissions)

        // The anonymous object's enclosing method gives the current function's name for the log
        // without hard-coding it; the same idiom repeats in every method below.
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)

        setupView()

        // The presenter is built with this view and initialized right away, which logs the
        // screen-shown analytics event on every creation, including recreations.
        StoragePermissionsPresenter(view = this).apply {
            initialize()
            presenter = this
        }

        findViewById<MaterialButton>(R.id.allow_button).setOnClickListener {
            presenter.userRequestedAllowPermissions()
        }
    }

    override fun finishScreen() {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        finish()
    }

    /**
     * A denial is reported as not granted, so the presenter keeps the screen open for another try.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        presenter.receivedPermissionsResult(false)

        // When the system will no longer show its prompt, requesting again does nothing, so the
        // user is offered a route to the app's settings page instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(R.string.printer_permissions_ask_go_to_settings)
                .setPositiveButton(R.string.settings_go_to_system_settings) { dialog, _->
                    dialog.dismiss()
                    startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        addCategory(Intent.CATEGORY_DEFAULT)
                        // Targets this app's own details page in system settings.
                        data = Uri.parse("package:" + this@StoragePermissionsActivity.packageName)
                    })
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted and/or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        presenter.receivedPermissionsResult(granted = true)
    }

    /**
     * Requests both storage permissions together under one request code, with the given rationale
     * message.
     */
    override fun requestStoragePermissions() {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.printer_permissions_message),
            WRITE_READ_DISK_REQUEST_CODE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun setupView() {
        log.callFunction(object: Any(){}.javaClass.enclosingMethod?.name)

        // The toolbar doubles as the action bar, and its tinted close icon behaves like back.
        findViewById<Toolbar>(R.id.toolbar)
            .apply { setSupportActionBar(this) }
            .apply {
                navigationIcon = this@StoragePermissionsActivity.drawableWithFilteredColor(
                    R.drawable.ic_close,
                    R.color.bsColorPrimaryDark
                )
            }
            .setNavigationOnClickListener { onBackPressed() }
    }

    companion object {
        /**
         * Identifies this screen's storage request to EasyPermissions.
         */
        private const val WRITE_READ_DISK_REQUEST_CODE = 999
    }
}
