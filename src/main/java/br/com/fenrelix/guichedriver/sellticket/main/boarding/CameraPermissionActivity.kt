/*
 * Shows the camera permission prompt before the boarding reader opens. onCreate inflates the
 * layout, sets up the toolbar and builds the presenter from the intent extras. It then calls
 * initialize and wires the allow and deny buttons to the presenter. The permission request goes
 * through EasyPermissions. The system result comes back through onRequestPermissionsResult into
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied, and each of those
 * passes a boolean to the presenter.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack

import com.google.android.material.button.MaterialButton

import pub.devrel.easypermissions.EasyPermissions

class CameraPermissionActivity : AppCompatActivity(), CameraPermissionContract.View, EasyPermissions.PermissionCallbacks {
  override lateinit var presenter: CameraPermissionContract.Presenter
  companion object {
    /**
     * The same keys are used to read this screen's extras and to write the extras for
     * BoardingReaderActivity.
     */
    const val TRAVEL_PRIMARY_KEY = "TRAVEL_PRIMARY_KEY"
    const val COMPANY_DATA_PRIMARY_KEY = "COMPANY_DATA_PRIMARY_KEY"

    /**
     * This code tags the camera request sent to EasyPermissions. The grant and deny callbacks do
     * not check it.
     */
    private const val CAMERA_PERMISSION_REQUEST_CODE = 999
  }

  private val log = LogBack(CameraPermissionActivity::class.java)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The layout must be inflated before setupView and the button lookups, or findViewById returns
    // null.
    setContentView(R.layout.activity_camera_permission)

    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    setupView()

    // A missing travel key makes !! throw. A missing company key becomes 0. presenter is lateinit,
    // so it must be assigned before initialize and before the click listeners can run.
    presenter = CameraPermissionPresenter(this, intent.getStringExtra(TRAVEL_PRIMARY_KEY)!!, intent.getLongExtra(COMPANY_DATA_PRIMARY_KEY, 0))
    presenter.initialize()

    findViewById<MaterialButton>(R.id.allow_button).setOnClickListener { presenter.userRequestedAllowPermission() }
    findViewById<MaterialButton>(R.id.deny_button).setOnClickListener { presenter.userRequestedDenyPermission() }
  }

  private fun setupView() {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    // The close icon uses onBackPressed rather than the presenter, so it works even though
    // setupView runs before the presenter exists.
    toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
    toolbar.setNavigationOnClickListener { onBackPressed() }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    // Without this forwarding, EasyPermissions never calls onPermissionsGranted or
    // onPermissionsDenied, and the presenter never learns the result.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  override fun requestCameraPermission() {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    EasyPermissions.requestPermissions(
      this,
      getString(R.string.camera_permission_message),
      CAMERA_PERMISSION_REQUEST_CODE,
      Manifest.permission.CAMERA
    )
  }

  override fun closeView() {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    // Closing the screen relies on finish, so the back stack returns to the screen that opened
    // this one.
    finish()
  }

  override fun showBoardingReaderScreen(travelPrimaryKey: String, companyPrimaryKey: Long) {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    // finish is not called here, so this screen stays below the boarding reader unless closeView
    // is called as well.
    startActivity(
      Intent(this, BoardingReaderActivity::class.java)
        .putExtra(TRAVEL_PRIMARY_KEY, travelPrimaryKey)
        .putExtra(COMPANY_DATA_PRIMARY_KEY, companyPrimaryKey)
    )
  }

  override fun hasCameraPermission(): Boolean {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
  }

  /**
   * Forwards true to the presenter no matter which request code came back.
   */
  override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    presenter.receivedPermissionResult(true)
  }

  override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
    presenter.receivedPermissionResult(false)
  }
}
