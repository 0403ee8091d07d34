/*
 * Screen that collects a company code and hands it to a presenter for checking, then reacts to the
 * presenter's callbacks. Taps on the next button and the keyboard's done action both go to the
 * presenter's validateCode. The presenter answers by showing a field error for an invalid code, a
 * retry dialog when the code is not found, a loading state, or a move to device authentication.
 * Edits to the field clear its error, and onDestroy tears down subscriptions and tells the
 * presenter the view is gone.
 */
package br.com.fenrelix.guichedriver.settings.configuration

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.authentication.device.DeviceAuthenticationActivity
import br.com.fenrelix.guichedriver.shared.extensions.hideError
import br.com.fenrelix.guichedriver.shared.extensions.setDoneAction
import br.com.fenrelix.guichedriver.shared.extensions.showError
import br.com.fenrelix.guichedriver.shared.extensions.textChangeListener
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.activity_company_configuration.*
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class CompanyConfigurationActivity : AppCompatActivity(), CompanyConfigurationContract.View {

    override lateinit var presenter: CompanyConfigurationContract.Presenter
    /**
     * Holds the text-change subscription so onDestroy can release it.
     */
    private val subscriptions = CompositeSubscription()
    private val log = LogBack(CompanyConfigurationActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_configuration)
        // Logs the enclosing method's name, here "onCreate"; the name is null-safe because
        // enclosingMethod can be null.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // Created after setupView, so any view callback that reaches presenter must come after
        // this point.
        presenter = CompanyConfigurationPresenter(this).apply {
            initialize()
        }

        // throttleFirst drops taps within 500 ms of an accepted one, so a double tap sends a
        // single validateCode; null text is sent as an empty string.
        RxView.clicks(next_button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
            presenter.validateCode(company_code_edit_text.text?.toString() ?: "")
        }, {})

        // Routes the done key through the button, so it shares the throttle.
        company_code_edit_text.setDoneAction(this) {
            next_button.performClick()
        }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Any edit clears the error set by showInvalidCode.
        subscriptions.add(company_code_edit_text.textChangeListener().subscribe({
            company_code_layout.hideError()
        }, {}))
    }

    override fun showInvalidCode() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        company_code_layout.showError(getString(R.string.empty_field_error_message))
    }

    override fun showCodeNotFound(message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Not cancelable, so the user must pick retry or cancel; a null message is still passed to
        // the format string.
        AlertDialog.Builder(this).setCancelable(false).setMessage(getString(R.string.company_configuration_code_error, message))
            .setPositiveButton(getString(R.string.try_again)) { dialog, _ ->
                dialog.dismiss()
                // Retries with whatever the field holds now, which may have been edited.
                presenter.validateCode(company_code_edit_text.text?.toString() ?: "")
            }.setNegativeButton(getString(R.string.cancel), null).show()
    }

    override fun showAuthentication() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        startActivity(Intent(this, DeviceAuthenticationActivity::class.java))
        // Finishing removes this screen from the back stack.
        this.finish()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Swaps the form for the spinner; hideLoading reverses both.
        main_view.visibility = View.GONE
        progress_bar.visibility = View.VISIBLE

        log.logViewVisible(progress_bar)
        log.logViewVisible(main_view)
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        main_view.visibility = View.VISIBLE
        progress_bar.visibility = View.GONE
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Released before viewClosed and super.onDestroy, so no field events or pending results
        // reach the destroyed view.
        subscriptions.unsubscribe()
        presenter.viewClosed()
        super.onDestroy()
    }

}
