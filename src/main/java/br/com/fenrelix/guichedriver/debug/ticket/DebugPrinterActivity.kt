/*
 * Test screen that reads three switches when the print button is tapped and passes them to a
 * presenter. The presenter prints a sample ticket and reports printer problems through
 * PrinterErrorManager. It also calls showLoading and hideLoading, which swap the scrolling form
 * for a printing panel and back again.
 */
package br.com.fenrelix.guichedriver.debug.ticket

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

class DebugPrinterActivity : AppCompatActivity(), DebugPrinterContract.View {

    override lateinit var presenter: DebugPrinterContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_printer)

        // The presenter is created before any listener is attached, so a tap always finds it
        // initialized. The activity itself is passed as the view, to PrinterFactory and to
        // PrinterErrorManager.
        presenter = DebugPrinterPresenter(this, PrinterFactory(this), PrinterErrorManager(this))

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val printButton: Button = findViewById(R.id.print_button)
        printButton.setOnClickListener {
            // Switch states are read at tap time, so each print uses the toggles as they currently
            // stand.
            presenter.printTicket(
                findViewById<SwitchCompat>(R.id.switch_fiscal).isChecked,
                findViewById<SwitchCompat>(R.id.switch_nominal_sale).isChecked,
                findViewById<SwitchCompat>(R.id.switch_has_discount).isChecked)
        }

    }

    /**
     * The two visibility changes mirror hideLoading, so after either call only one of the two
     * panels is visible.
     */
    override fun showLoading() {
        findViewById<NestedScrollView>(R.id.content_view).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.content_view_printing).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ConstraintLayout>(R.id.content_view_printing).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.content_view).visibility = View.VISIBLE
    }
}
