/*
 * Screen where an operator types a password to sign in; it is the View half of
 * OperatorPasswordContract. It reads the user id from the launching intent and builds the
 * presenter. The typed password is sent from either the login button or the keyboard's done
 * action. The presenter then drives the UI back through the show and hide callbacks, and onDestroy
 * releases the text-change subscription and notifies the presenter.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.main.MainActivity
import br.com.fenrelix.guichedriver.shared.extensions.hideError
import br.com.fenrelix.guichedriver.shared.extensions.hideKeyboard
import br.com.fenrelix.guichedriver.shared.extensions.setDoneAction
import br.com.fenrelix.guichedriver.shared.extensions.showError
import br.com.fenrelix.guichedriver.shared.extensions.textChangeListener
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import kotlinx.android.synthetic.main.activity_operator_password.*
import rx.Subscription

class OperatorPasswordActivity: AppCompatActivity(), OperatorPasswordContract.View {

    companion object {
        /**
         * Intent extra key for the operator's Long id; if the extra is missing, onCreate gets -1.
         */
        const val USER_ID = "USER_ID"
    }

    override lateinit var presenter: OperatorPasswordContract.Presenter
    /**
     * Text-change subscription that clears the password error while the user types; it is released
     * in onDestroy.
     */
    private lateinit var subscription: Subscription

    private val log = LogBack(OperatorPasswordActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_operator_password)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()
        // The presenter is created after setupView, so the input listeners already exist. They
        // only call the presenter on user action, and by then it is assigned.
        presenter = OperatorPasswordPresenter(this, intent.getLongExtra(USER_ID, -1)).apply { initialize() }

        login_button.setOnClickListener { requestedAuthentication() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        subscription = password_edit_text.textChangeListener().subscribe({
            password_input_layout.hideError()
        }, { })
        password_edit_text.setDoneAction(this) { requestedAuthentication() }
    }

    private fun requestedAuthentication() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Null text becomes an empty string, so the presenter always gets a value to check, for
        // example to show the empty-password error.
        presenter.requestedAuthentication(password_edit_text.text?.toString() ?: "")
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        subscription.unsubscribe()
        presenter.viewClosed()
        super.onDestroy()
    }

    override fun showUsername(username: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        header_text_view.text = getString(R.string.operator_password_header, capitalizeFully(username))
    }

    override fun showAuthenticationError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setMessage(R.string.operator_password_authentication_error)
            .setPositiveButton(R.string.understood, null)
            .show()
    }

    override fun showDashboard() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it.
        // RESULT_OK is set before finish so the caller sees success.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        setResult(RESULT_OK)
        finish()
    }

    override fun showEmptyPasswordError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        password_input_layout.showError(getString(R.string.empty_field_error_message))
    }

    override fun showUnexpectedError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.operator_password_unexpected_error)
            .setPositiveButton(R.string.understood, null)
            .show()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The keyboard is hidden before the form is swapped for the loading view.
        hideKeyboard()
        main_view.visibility = View.GONE
        loading_view.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        main_view.visibility = View.VISIBLE
        loading_view.visibility = View.GONE
    }
}
