/*
 * Records a stop for a travel. The user picks a stop type from a spinner, may pick a driver on a
 * separate screen, and presses insert, which hands a location or null to the StopPresenter built
 * from the TRAVEL_PRIMARY_KEY extra. The presenter answers through the StopContract.View methods:
 * it toggles the driver fields and the insert button, and it ends with a closing dialog. Before
 * inserting, the insert press consults LocationHelper, which may open a settings dialog or a
 * runtime permission request instead. Results from the driver screen and the location settings
 * screen return through onActivityResult, told apart by request code.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.location.LocationManagerCompat

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.main.close.driver.DriverSelectionActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.tracking.LocationHelper

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class StopActivity : AppCompatActivity(), StopContract.View {
    companion object {
        /**
         * These request codes let onActivityResult and onRequestPermissionsResult tell apart which
         * screen or request is answering. IS_ON_STOP is sent as true to DriverSelectionActivity.
         */
        private const val STOP_DRIVER_SELECTION_RETURN_CODE = 1001
        const val IS_ON_STOP = "IS_ON_STOP"
        private const val REQUEST_LOCATION = 33
        private const val LOCATION_ACTIVATED = 45
    }

    override lateinit var presenter: StopContract.Presenter
    /**
     * Assigned only at the end of onCreate, and later uses force-unwrap it, so it is usable only
     * after onCreate completes.
     */
    private var locationManager: LocationManager? = null
    private var locationHelper = LocationHelper()
    private val log = LogBack(javaClass)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()

        // The travel key extra is required, because the force-unwrap throws if it is absent.
        // initialize runs before locationManager is assigned, which works because none of the view
        // callbacks touch the location manager.
        presenter = StopPresenter(this, intent.getStringExtra("TRAVEL_PRIMARY_KEY")!!).apply { initialize() }
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationOnClickListener { onBackPressed() }
        }

        // Gaining focus, rather than a click, opens the driver picker, so this field works as a
        // launcher and is not meant for typing.
        findViewById<TextInputEditText>(R.id.stop_driver_selection_input)
            .setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showDriverSelectionScreen() }

        findViewById<MaterialButton>(R.id.insert_button)
            .setOnClickListener { contextForOnInsertButtonSelected() }
    }

    override fun showStopTypesList(types: List<Int>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The types are string resource ids. The hint is inserted at index 0, which shifts every
        // real entry by one: with types [A, B] the options become [hint, A, B], and choosing B
        // reports position 2.
        val options = types.map { getString(it) }.toMutableList()
        options.add(0, getString(R.string.activity_stop_hint))
        findViewById<Spinner>(R.id.stop_type_spinner).apply {
            this.adapter = ArrayAdapter(
                context,
                R.layout.spinner_default_layout,
                options
            )
            onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The raw spinner position is forwarded, so 0 means the hint is selected, not
                    // a real stop type.
                    presenter.onStopTypeSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    setSelection(0)
                }
            })
        }
    }

    override fun showDriverSelection() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<TextView>(R.id.stop_driver_title).apply { visibility = View.VISIBLE }
        findViewById<TextInputLayout>(R.id.stop_driver_selection).apply { visibility = View.VISIBLE }
    }

    override fun hideDriverSelection() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<TextView>(R.id.stop_driver_title).apply { visibility = View.GONE }
        findViewById<TextInputLayout>(R.id.stop_driver_selection).apply { visibility = View.GONE }
    }

    override fun showDriverName(name: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<TextInputEditText>(R.id.stop_driver_selection_input).setText(name)
    }

    override fun enableInsertButton() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<MaterialButton>(R.id.insert_button).apply { isEnabled = true }
    }

    override fun disableInsertButton() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<MaterialButton>(R.id.insert_button).apply { isEnabled = false }
    }

    override fun showStopMessageAndFinish() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The dialog cannot be cancelled, so the activity finishes only through the positive
        // button.
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
            .setCancelable(false)
            .setMessage(getString(R.string.activity_stop_finish_message))
            .setPositiveButton(R.string.understood) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    private fun showDriverSelectionScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        startActivityForResult(
            Intent(this, DriverSelectionActivity::class.java).putExtra(IS_ON_STOP, true),
            STOP_DRIVER_SELECTION_RETURN_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // On RESULT_OK the intent data is force-unwrapped, and a missing DRIVER_ID arrives as -1.
        // The stop type sent is the spinner's current position, using the same hint-shifted
        // indexing as onStopTypeSelected.
        if (requestCode == STOP_DRIVER_SELECTION_RETURN_CODE && resultCode == Activity.RESULT_OK)
            with(findViewById<Spinner>(R.id.stop_type_spinner)) {
                presenter.onDriverSelected(
                    this.selectedItemPosition,
                    data!!.getLongExtra("DRIVER_ID", -1L)
                )
            }

        // This is the return from the system location settings opened by showLocationError.
        // Insertion is not retried here; the user is only warned if location is still off.
        if (requestCode == LOCATION_ACTIVATED) {
            if (!LocationManagerCompat.isLocationEnabled(locationManager!!)) {
                Toast.makeText(this, R.string.location_permission_not_activated, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // grantResults is empty when the permission request is cancelled
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_LOCATION) {
            // The location fetched here is not forwarded to the presenter, so inserting still
            // takes another press of the button.
            locationHelper.requestLastLocation(this, locationManager)
        }else
            Toast.makeText(this, R.string.location_permission_authorization, Toast.LENGTH_SHORT).show()
    }

    fun contextForOnInsertButtonSelected(){
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The branches are tried in order. If the requirements are met, the stop is inserted with
        // a location. Otherwise, for mandatory geolocation, disabled location opens the settings
        // dialog, a true checkPermission triggers a permission request, and the remaining case
        // inserts with a location. Non-mandatory inserts with null.
        when {
            locationHelper.checkRequirementsForSend(this, locationManager!!)->presenter.onInsertButtonSelected(locationHelper.requestLastLocation(this, locationManager))
            locationHelper.isMandatoryGeolocation() == true ->
                when{
                    !LocationManagerCompat.isLocationEnabled(locationManager!!) -> showLocationError()
                    locationHelper.checkPermission(this) -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Below API 23 no request is made and nothing else happens on this
                            // press.
                            requestPermissions(
                                arrayOf(
                                    "android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_COARSE_LOCATION"
                                ),
                                REQUEST_LOCATION
                            )
                        }
                    }
                    else -> presenter.onInsertButtonSelected(locationHelper.requestLastLocation(this, locationManager))
                }
            else->presenter.onInsertButtonSelected(null)
        }
    }

    fun showLocationError(){
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.location_permission_authorization_access)
            .setCancelable(false)
            .setNegativeButton(R.string.close, null)
            .setPositiveButton(R.string.go_to_settings){dialog, _ ->
                dialog.dismiss()
                // LOCATION_ACTIVATED routes the return from settings to the location-enabled check
                // in onActivityResult.
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_ACTIVATED)
            }
            .show()
    }
}
