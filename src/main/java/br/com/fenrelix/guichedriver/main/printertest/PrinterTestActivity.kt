/*
 * Shows the printer test screen and passes print-button taps to a presenter, which drives the
 * screen back through showLoading and hideLoading. onCreate inflates the layout and wires the
 * toolbar and button in setupView. Only then does it build the presenter and call initialize on
 * it. The click handler reads presenter only when a tap arrives, after onCreate has assigned it.
 * onDestroy hands teardown to the presenter.
 */
package br.com.fenrelix.guichedriver.main.printertest

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class PrinterTestActivity : AppCompatActivity(), PrinterTestContract.View {

    /**
     * Assigned at the end of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: PrinterTestContract.Presenter

    private val log = LogBack(PrinterTestActivity::class.java)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_test)

        // The anonymous object's enclosing method is onCreate itself, so its name is what gets
        // logged; the same pattern recurs in each method below.
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        setupView()

        // The activity acts as the view and as the context for the factory, error manager and
        // permissions controller; initialize only records the screen-shown analytics event.
        presenter = PrinterTestPresenter(
                this,
                PrinterFactory(this),
                PrinterErrorManager(this),
                PrinterPermissionsController(this)).apply { initialize() }
    }

    @SuppressLint("CheckResult")
    private fun setupView() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        findViewById<Toolbar>(R.id.toolbar).also {
            setSupportActionBar(it)
            // The navigation icon is a tinted close icon that triggers the normal back behaviour.
            it.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
            it.setNavigationOnClickListener { onBackPressed() }
        }

        // throttleFirst passes a tap and drops any others in the next 500 ms; taps at 0, 200 and
        // 600 ms yield prints at 0 and 600 ms. Stream errors are only logged.
        RxView.clicks(findViewById<MaterialButton>(R.id.print_button))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ presenter.onPrintSelected() }, { log.exception(it) })
    }

    /**
     * The two layouts are toggled as a pair so exactly one is visible; hideLoading reverses this.
     */
    override fun showLoading() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.content_view_printing).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        findViewById<ConstraintLayout>(R.id.content_view_printing).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.VISIBLE
    }

    /**
     * Lets the presenter unsubscribe pending prints and destroy its printer.
     */
    override fun onDestroy() {
        super.onDestroy()
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        presenter.onViewWillFinish()
    }
}
