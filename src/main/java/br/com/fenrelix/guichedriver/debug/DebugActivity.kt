/*
 * Debug screen that forces a crash through its presenter, opens the test-ticket printing screen,
 * and lists the network base URL with fixed endpoint and contact strings. setupView runs before
 * the presenter is assigned. This works because the crash button's listener reads the lateinit
 * presenter only when clicked, after onCreate has finished.
 */
package br.com.fenrelix.guichedriver.debug

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.debug.ticket.DebugPrinterActivity
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import com.google.android.material.button.MaterialButton

class DebugActivity : AppCompatActivity(), DebugContract.View {

    override lateinit var presenter: DebugContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)

        setupView()

        presenter = DebugPresenter()
    }

    private fun setupView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val debugButton: MaterialButton = findViewById(R.id.debug_button)
        // The presenter throws on the main thread, which ends the process unless an
        // uncaught-exception handler intervenes.
        debugButton.setOnClickListener { presenter.onCrashSelected() }

        val debugTicketPrinterButton: MaterialButton = findViewById(R.id.debug_simulate_print_ticket)
        debugTicketPrinterButton.setOnClickListener {
            // Starts the printer test screen without extras, since that screen gets its options
            // from its own switches.
            val intent = Intent(this, DebugPrinterActivity::class.java)
            startActivity(intent)
        }

        // Shows the base URL that RetrofitManager reports at runtime, unlike the three lines
        // below, which show fixed literals.
        findViewById<TextView>(R.id.retrofit_url_text).text =
                getString(R.string.debug_retrofit_url, RetrofitManager.baseUrl())

        findViewById<TextView>(R.id.onboard_url_text).text =
                getString(R.string.debug_onboarding_url, "https://onboardapi.ticketpass.example/")

        findViewById<TextView>(R.id.gpass_url_text).text =
                getString(R.string.debug_gpass_url, "https://ticketpass.example/")

        findViewById<TextView>(R.id.support_email_text).text =
                getString(R.string.debug_support_email, "suporte@ticketsite.example")
    }
}
