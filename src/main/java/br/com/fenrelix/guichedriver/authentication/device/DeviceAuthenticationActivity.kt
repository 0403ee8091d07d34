/*
 * Shows the device login form and sends each user action to DeviceAuthenticationPresenter, which
 * answers through the View methods to show errors, loading, the device id or the next screen.
 * onCreate routes the login button and the keyboard done action into triedAuthentication, and
 * routes the device id label into tappedInDeviceId. showLocationPermissionScreen opens the
 * location screen for a result, and any result then leads to OperatorAuthenticationActivity.
 * showOperatorLoginScreen goes there directly, and both paths finish this activity. The text-field
 * subscriptions share one CompositeSubscription, which is cancelled in onDestroy.
 */
package br.com.fenrelix.guichedriver.authentication.device

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.authentication.device.location.LocationPermissionActivity
import br.com.fenrelix.guichedriver.authentication.operator.OperatorAuthenticationActivity
import br.com.fenrelix.guichedriver.shared.extensions.hideError
import br.com.fenrelix.guichedriver.shared.extensions.setDoneAction
import br.com.fenrelix.guichedriver.shared.extensions.showError
import br.com.fenrelix.guichedriver.shared.extensions.textChangeListener
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import rx.subscriptions.CompositeSubscription

class DeviceAuthenticationActivity: AppCompatActivity(), DeviceAuthenticationContract.View {
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    override lateinit var presenter: DeviceAuthenticationContract.Presenter

    /**
     * Holds the text-change subscriptions so onDestroy can cancel them together.
     */
    private val compositeSubscription = CompositeSubscription()
    private val log = LogBack(DeviceAuthenticationActivity::class.java)

    companion object {
        // Request code for the location screen; onActivityResult never compares against it.
        private const val LOCATION_PERMISSION_CODE = 999
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_authentication)

        // The anonymous object's enclosing method gives the name of the running function, which is
        // logged; each method here opens with this line.
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // The presenter gets this activity as its view and is initialized at once, so it can call
        // View methods while onCreate is still running.
        presenter = DeviceAuthenticationPresenter(this).apply { initialize() }

        // Typing in a field clears that field's error; the empty error handlers stop a failing
        // stream without raising an unhandled error.
        compositeSubscription.addAll(
            findViewById<TextInputEditText>(R.id.user_edit_text).textChangeListener()
                .subscribe(
                    { findViewById<TextInputLayout>(R.id.user_input_layout).hideError() },
                    {}),
            findViewById<TextInputEditText>(R.id.password_edit_text).textChangeListener()
                .subscribe(
                    { findViewById<TextInputLayout>(R.id.password_input_layout).hideError() },
                    {})
        )

        // The keyboard done action clicks the login button, so both routes go through the same
        // authentication call.
        findViewById<TextInputEditText>(R.id.password_edit_text).setDoneAction(this) {
            findViewById<MaterialButton>(R.id.login_button).performClick()
        }

        findViewById<MaterialButton>(R.id.login_button).setOnClickListener {
            // Null text becomes an empty string, so the presenter always gets two non-null values
            // to validate.
            presenter.triedAuthentication(
                    username = findViewById<TextInputEditText>(R.id.user_edit_text).text?.toString() ?: "",
                    password = findViewById<TextInputEditText>(R.id.password_edit_text).text?.toString() ?: ""
            )
        }

        findViewById<TextView>(R.id.device_id_text).setOnClickListener {
            presenter.tappedInDeviceId()
        }
    }

    override fun onDestroy() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // Text-change subscriptions are cancelled first, then the presenter is told the view
        // closed, and only then is the activity torn down.
        compositeSubscription.unsubscribe()
        presenter.viewClosed()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        // requestCode and resultCode are not checked, so any returning result moves on to operator
        // login, a cancelled location screen included.
        startActivity(Intent(this, OperatorAuthenticationActivity::class.java))
        finish()
    }

    override fun showLocationPermissionScreen() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // Launched for a result, so its return triggers onActivityResult.
        startActivityForResult(Intent(this, LocationPermissionActivity::class.java), LOCATION_PERMISSION_CODE)
    }

    override fun showOperatorLoginScreen() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        startActivity(Intent(this, OperatorAuthenticationActivity::class.java))
        finish()
    }

    override fun showAuthenticationError(message: String?) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // The dialog can't be cancelled, so only the positive button closes it; that button has no
        // listener and just dismisses.
        AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    override fun showDeviceInformation(deviceId: String) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // The id is formatted into the label's string resource.
        findViewById<TextView>(R.id.device_id_text).let { view ->
            view.text = getString(R.string.device_authentication_identifier, deviceId)
        }
    }

    override fun showInvalidFields(userNameInvalid: Boolean, passwordInvalid: Boolean) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // Each flag is checked on its own, so both fields can show the error at once; a false flag
        // leaves any current error in place.
        if (userNameInvalid) {
            findViewById<TextInputLayout>(R.id.user_input_layout).showError(getString(R.string.empty_field_error_message))
        }

        if (passwordInvalid) {
            findViewById<TextInputLayout>(R.id.password_input_layout).showError(getString(R.string.empty_field_error_message))
        }
    }

    override fun copyToClipboard(text: String) {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(getString(R.string.device_authentication_id_description), text)
        )
        Toast.makeText(this, R.string.device_authentication_id_copied, Toast.LENGTH_LONG).show()
    }

    override fun showLoading() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        // Loading hides the whole form behind the progress bar, so no field or button can be used;
        // hideLoading reverses both changes.
        findViewById<NestedScrollView>(R.id.main_view).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)

        findViewById<NestedScrollView>(R.id.main_view).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }
}
