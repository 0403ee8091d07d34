/*
 * Lets the user package the app's local database into a zip file and send it through an email app.
 * onCreate builds the presenter and links the confirm button to sendSupportData. The presenter
 * then calls back here: showLoading and hideLoading surround the work, and it finishes with either
 * showSendAttachments or showSupportError. While loading, the main content is swapped for a
 * progress text and the toolbar close icon is removed.
 */
package br.com.fenrelix.guichedriver.support

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.database.DatabaseSupportOperation
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.jakewharton.rxbinding.view.RxView
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_support.*
import rx.subscriptions.CompositeSubscription

class SupportActivity : AppCompatActivity(), SupportContract.View {

    override lateinit var presenter: SupportContract.Presenter

    private val log = LogBack(SupportActivity::class.java)

    private val compositeSubscription = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_support)

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setupView()

        // Built after setupView, so the presenter can call back into views that already exist. It
        // runs on its default background and main-thread schedulers.
        val presenter = SupportPresenter(this, DatabaseSupportOperation(this@SupportActivity))

        presenter.initialize()

        // Assigned before the click subscription below, because that handler reads this.presenter
        // and the lateinit property would throw if it were unset.
        this.presenter = presenter

        // throttleFirst keeps the first tap and drops any others within 500 ms. For example, taps
        // at 0 ms and 200 ms start only one send.
        compositeSubscription.add(RxView.clicks(understood_button).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
            this.presenter.sendSupportData()
        }, {}))
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Releases the button click subscription so it no longer holds this activity.
        compositeSubscription.unsubscribe()

        super.onDestroy()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setToolbarIconVisibility(false)

        main_view.visibility = View.GONE

        progress_text.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setToolbarIconVisibility(true)

        main_view.visibility = View.VISIBLE

        progress_text.visibility = View.GONE
    }

    override fun showSendAttachments(supportFile: File) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Builds a share intent of type zip with a fixed recipient and subject. EXTRA_EMAIL must
        // be an array of addresses.
        val emailIntent = Intent(Intent.ACTION_SEND)
                .setType("application/zip")
                .putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
                .putExtra(Intent.EXTRA_SUBJECT, SUPPORT_SUBJECT)
                .putExtra(Intent.EXTRA_STREAM, uriFromFile(supportFile))

        startActivity(emailIntent)
    }

    override fun showSupportError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.support_send_data_error)
                .setPositiveButton(R.string.understood, null)
                .show()
    }

    private fun uriFromFile(supportFile: File): Uri {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(this@SupportActivity, "br.com.fenrelix.guichedriver.provider", supportFile)
        }

        // API 23 and below still accept a plain file URI.
        return Uri.fromFile(supportFile)
    }

    private fun setToolbarIconVisibility(visible: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A null navigation icon hides the close button, so the user can't leave through it while
        // loading.
        toolbar.navigationIcon = if (visible) drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark) else null
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        setSupportActionBar(toolbar)

        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)

        // Tapping the close icon acts the same as the system back button.
        toolbar.setNavigationOnClickListener { this.onBackPressed() }
    }

    companion object {
        private const val SUPPORT_SUBJECT = "Suporte para o Guich\u00ea Estrada"
    }

}
