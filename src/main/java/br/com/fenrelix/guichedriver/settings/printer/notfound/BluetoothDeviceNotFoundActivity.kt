/*
 * Shows a screen when no Bluetooth device is found. Pressing the understood button goes through
 * the presenter, which asks this activity to open the system Bluetooth settings. When the user
 * comes back from those settings, the activity finishes with RESULT_OK for its caller.
 */
package br.com.fenrelix.guichedriver.settings.printer.notfound

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack

import com.google.android.material.button.MaterialButton

internal class BluetoothDeviceNotFoundActivity : AppCompatActivity(), BluetoothDeviceNotFoundContract.View {

    /**
     * Assigned at the end of onCreate; reading it before then throws.
     */
    override lateinit var presenter: BluetoothDeviceNotFoundContract.Presenter

    private val log = LogBack(BluetoothDeviceNotFoundActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bluetooth_device_not_found)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()
        // Created after setupView; the button listener reads presenter only when clicked, so this
        // order works.
        presenter = BluetoothDeviceNotFoundPresenter(this)
    }

    override fun showBluetoothSettings() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        try {
            startActivityForResult(
                Intent(Settings.ACTION_BLUETOOTH_SETTINGS),
                RC_BLUETOOTH_SETTINGS
            )
        } catch (e: Exception) {
            Toast.makeText(
                this,
                getString(R.string.bluetooth_device_not_found_unrecoverable_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            navigationIcon =
                this@BluetoothDeviceNotFoundActivity.drawableWithFilteredColor(
                    R.drawable.ic_close,
                    R.color.bsColorPrimaryDark
                )

            // Closing this way goes through back handling, so RESULT_OK is never set on this path.
            setNavigationOnClickListener { onBackPressed() }
        }

        findViewById<MaterialButton>(R.id.understood_button).setOnClickListener { presenter.onUnderstoodSelected() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Any result code from the settings screen is treated as done, since the user may have
        // changed nothing.
        if (requestCode == RC_BLUETOOTH_SETTINGS) {
            setResult(RESULT_OK)
            finish()
        }
    }
}

/**
 * Ties the settings launch to its check in onActivityResult.
 */
private const val RC_BLUETOOTH_SETTINGS = 1000
