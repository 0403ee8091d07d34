/*
 * Settings screen acting as the View side of a presenter contract. onCreate sets up the toolbar,
 * then creates SettingsPresenter and calls initialize. showSettingsMenu builds the list, and taps
 * in that list are forwarded to the presenter, which can call back into the show*, copyToClipboard
 * and permission-request methods. Permission results pass through EasyPermissions into
 * onPermissionsGranted or onPermissionsDenied. The location switch controller is created in
 * showSettingsMenu and unregistered from the event bus in onDestroy.
 */
package br.com.fenrelix.guichedriver.settings

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.main.printertest.PrinterTestActivity
import br.com.fenrelix.guichedriver.settings.printer.hardware.HardwarePrinterDeviceActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.decoration.DefaultDividerItemDecoration
import br.com.fenrelix.guichedriver.web.WebViewActivity

import pub.devrel.easypermissions.EasyPermissions

class SettingsActivity: AppCompatActivity(), SettingsContract.View, EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Tags the location permission request. The callbacks below do not check the request code,
         * so any permission result is treated as the location one.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 999
    }

    override lateinit var presenter: SettingsContract.Presenter
    /**
     * Nullable because it exists only after showSettingsMenu runs; onDestroy uses a safe call, so
     * it still works if the menu was never shown.
     */
    private var locationSettingsSwitchController: LocationSettingsSwitchController? = null
    private val log = LogBack(SettingsActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // object {}.javaClass.enclosingMethod?.name yields the enclosing function's name (here
        // onCreate) for the log; every method below opens with the same idiom.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // The property is assigned only after initialize returns, so any view method reached
        // synchronously from initialize must not read presenter directly. The lambdas built in
        // showSettingsMenu read it later, on taps.
        presenter = SettingsPresenter(this).apply { initialize() }

    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Unregisters the controller from EventBus; otherwise the bus would keep a reference to
        // it, and it would keep getting events after the screen is gone.
        locationSettingsSwitchController?.destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // EasyPermissions inspects the result and dispatches it to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun showSettingsMenu(appVersion: String, versionCode: String, deviceId: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Both tap arguments are ignored, so every tap goes to presenter.tappedInLocationSwitch
        // whatever the switch's new state.
        locationSettingsSwitchController =  LocationSettingsSwitchController(
                switchTapAction = { _, _ ->presenter.tappedInLocationSwitch() }
        )

        findViewById<RecyclerView>(R.id.settings_recycler_view).apply {
            // The position of each entry matters: the divider indexes below point at positions in
            // this list.
            adapter = SettingsAdapter(
                    data = listOf(
                            SettingsAdapter.Header(getString(R.string.settings_header_general)),
                            SectionSettingsItem.CONFIGURE_PRINTER,
                            SectionSettingsItem.TEST_PRINT,
                            SettingsAdapter.Header(getString(R.string.permissions)),
                            SettingsAdapter.Switch(title = getString(R.string.location), controller = locationSettingsSwitchController!!),
                            SettingsAdapter.Header(getString(R.string.settings_header_about)),
                            SectionSettingsItem.USE_TERMS,
                            SectionSettingsItem.PRIVACY_POLICY,
                            SettingsAdapter.Information(title = getString(R.string.settings_colon_pattern,getString(R.string.version)), description = appVersion),
                            SettingsAdapter.Information(title = getString(R.string.settings_colon_pattern,getString(R.string.version_code)), description = versionCode),
                            SettingsAdapter.Information(title = getString(R.string.settings_colon_pattern,getString(R.string.device)), description = deviceId) {
                                // Only this Information row is given a tap action; the version and
                                // version-code rows pass none.
                                presenter.tappedInDeviceId()
                            }),
                    onSectionClickAction = { _, item -> presenter.evaluateItem(item) })

            // Positions 2, 4 and 7 are TEST_PRINT, the location switch and PRIVACY_POLICY, the
            // last row before the next header or the info rows. Adding or removing an entry above
            // them shifts which rows match.
            val indexesOfItemsNeededToAddDivider = arrayOf(2, 4, 7)

            addItemDecoration(DefaultDividerItemDecoration(this.context) {

                // The decoration passes an index, and the lambda returns whether that index is one
                // of the chosen positions.
                indexesOfItemsNeededToAddDivider.contains(it)

            })
        }

        // Looks the RecyclerView up again by id so the logger sees it with the adapter and
        // decoration already attached.
        log.recyclerViewLog(findViewById(R.id.settings_recycler_view))

    }

    override fun requestLocationPermissionToEnableLocation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // EasyPermissions shows the rationale message when one is needed and asks only for
        // ACCESS_FINE_LOCATION. The outcome comes back through onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, getString(R.string.location_permission_message),
                LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun copyToClipboard(text: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The description string is only the clip's label; the pasted content is the text
        // argument.
        val data = ClipData.newPlainText(getString(R.string.device_authentication_id_description), text)
        clipBoard.setPrimaryClip(data)
        Toast.makeText(this, R.string.settings_id_copied, Toast.LENGTH_LONG).show()
    }

    override fun showConfigurePrinter() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, HardwarePrinterDeviceActivity::class.java))
    }

    override fun showTestPrint() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(Intent(this, PrinterTestActivity::class.java))
    }

    override fun showUseTerms() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The extra is the UrlType constant's name as a String, so the key and value must match
        // what WebViewActivity reads.
        startActivity(
                Intent(this, WebViewActivity::class.java)
                        .putExtra("URL_TYPE", WebViewActivity.UrlType.USE_TERMS.name)
        )
    }

    override fun showPrivacyPolicy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivity(
                Intent(this, WebViewActivity::class.java)
                        .putExtra("URL_TYPE", WebViewActivity.UrlType.PRIVACY_POLICY.name)
        )
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<Toolbar>(R.id.toolbar).apply {
            // setSupportActionBar must come first, or supportActionBar on the next line would
            // still be null.
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Attached after setSupportActionBar so the up arrow simply performs a back press.
            setNavigationOnClickListener {
                onBackPressed()
            }

        }
    }

    /**
     * Rows in the list that are handled through onSectionClickAction. titleSrc holds a string
     * resource id, and the annotations on both the field and the getter keep resource-type checks
     * on each of them.
     */
    enum class SectionSettingsItem(@field:StringRes @get:StringRes val titleSrc: Int) {
        CONFIGURE_PRINTER(R.string.settings_section_printer_configuration),
        TEST_PRINT(R.string.settings_section_test_print),
        USE_TERMS(R.string.settings_section_use_terms),
        PRIVACY_POLICY(R.string.settings_section_privacy_policy)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // requestCode and perms are not checked; any grant is reported to the presenter as the
        // location permission.
        presenter.receivedGrantedLocationPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only a permanent denial gets a dialog; an ordinary denial shows nothing, and the user
        // can tap the switch again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.settings_ask_go_to_settings)
                    .setPositiveButton(R.string.settings_go_to_system_settings) { dialog, _ ->
                        dialog.dismiss()
                        // Because the system will not show the prompt again, this opens the app's
                        // own system details screen so the user can grant location by hand.
                        startActivity(Intent().apply {
                            // This action string is the value of
                            // Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
                            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            addCategory("android.intent.category.DEFAULT")
                            // The package: URI picks this app's own details page.
                            data = Uri.parse("package:${packageName}")
                        })
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
    }

}
