/*
 * Runs the screen shown once a printer is set up, where the user can print a test page or finish.
 * onCreate inflates the layout, wires the toolbar and the throttled button clicks, then builds the
 * presenter with a printer factory, an error manager and a permission controller and calls
 * initialize. The presenter drives this view back through showLoading, hideLoading and
 * showNextView. onDestroy passes cleanup to the presenter.
 */
package br.com.fenrelix.guichedriver.settings.printer.configured

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDateTime

class PrinterConfiguredActivity : AppCompatActivity(), PrinterConfiguredContract.View {

    override lateinit var presenter: PrinterConfiguredContract.Presenter

    private val log = LogBack(PrinterConfiguredActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_configured)

        // The anonymous object's enclosingMethod yields the name of the current method, so each
        // call is traced by name.
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        setupView()

        // Click handlers read presenter only when a click arrives, which is after onCreate returns
        // on the main thread, so the lateinit field is set by then.
        presenter = PrinterConfiguredPresenter(
            view = this,
            printerFactory = PrinterFactory(this),
            printerErrorView = PrinterErrorManager(this),
            printerPermissionsController = PrinterPermissionsController(this)
        ).apply {
            initialize()
        }
    }

    override fun showNextView() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // RESULT_OK tells the screen that started this one for a result that setup is done;
        // leaving through back or the toolbar arrow does not set it.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // region LoadingView
    override fun showLoading() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // Loading swaps two sibling layouts: the normal content is hidden and the printing panel
        // is shown, and hideLoading reverses both.
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.content_view_printing).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.content_view_printing).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.VISIBLE
    }
    // endregion

    // region Activity Life Cycle
    override fun onDestroy() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        super.onDestroy()

        presenter.onViewWillFinish()
    }
    // endregion

    // region Private methods
    @SuppressLint("CheckResult")
    private fun setupView() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The navigation arrow acts like the back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // throttleFirst keeps the first tap and drops further taps within 500 ms, so a double tap
        // starts one test print. The empty error handler swallows stream errors, and the returned
        // subscriptions are not kept, which is what the CheckResult suppression covers.
        RxView
            .clicks(findViewById(R.id.print_test_button))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.onPrintTestSelected(LocalDateTime.now()) }, {})

        RxView
            .clicks(findViewById(R.id.finish_button))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({ presenter.onFinishSelected() }, {})
    }
    // endregion
}
