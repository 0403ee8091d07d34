/*
 * Shows the update-required screen and fills it for one of two device kinds. onCreate inflates the
 * layout and sets up the toolbar, and only then builds the presenter. The presenter's initialize
 * call picks showCieloUpdate or showPlayStoreUpdate, and both reuse the same action button, close
 * button and message text. Button taps go back to the presenter, which calls showCieloUpdateSteps
 * or openPlayStore here.
 */
package br.com.fenrelix.guichedriver.update

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.store.PlayStoreHelper
import br.com.fenrelix.guichedriver.update.information.CieloUpdateAppInformationActivity

import com.google.android.material.button.MaterialButton

class UpdateAppActivity : AppCompatActivity(), UpdateAppContract.View {

    override lateinit var presenter: UpdateAppContract.Presenter
    private val log = LogBack(UpdateAppActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_app)
        // The anonymous object's enclosing method resolves to onCreate, and a null name is passed
        // on as is.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()
        // Must run after setContentView and setupView, since initialize calls straight back into
        // show methods that look up views in this layout.
        presenter = UpdateAppPresenter(this).also { it.initialize() }
    }

    private fun setupView() {
        log.callFunction(::setupView.name)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Tapping the tinted close icon goes through onBackPressed, which stays available even
        // when the Play Store variant hides the close button.
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, R.color.bsColorPrimaryDark)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun showCieloUpdate() {
        log.callFunction(::showCieloUpdate.name)
        findViewById<MaterialButton>(R.id.action_button).apply {
            text = getString(R.string.update_app_see_more)
            setOnClickListener { presenter.onSelectedCieloSeeMore() }
        }
        findViewById<MaterialButton>(R.id.close_button).apply {
            setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.message_text).apply {
            text = getString(R.string.update_app_liostore_message)
        }
    }

    override fun showPlayStoreUpdate() {
        log.callFunction(::showPlayStoreUpdate.name)
        findViewById<MaterialButton>(R.id.action_button).apply {
            text = getString(R.string.update_app_update)
            setOnClickListener { presenter.onSelectedPlayStoreUpdateNow() }
        }
        findViewById<MaterialButton>(R.id.close_button).apply {
            // Hidden in this variant, leaving the toolbar icon, back navigation and the update
            // button as the ways to act.
            visibility = View.GONE
        }
        findViewById<TextView>(R.id.message_text).apply {
            text = getString(R.string.update_app_playstore_message)
        }
    }

    override fun showCieloUpdateSteps() {
        log.callFunction(::showCieloUpdateSteps.name)
        startActivity(Intent(this, CieloUpdateAppInformationActivity::class.java))
    }

    override fun openPlayStore() {
        log.callFunction(::openPlayStore.name)
        PlayStoreHelper(this).run {
            if (!openPlayStore()) {
                // Inside run, this is the helper, so the dialog needs the activity as its context.
                // It is shown only when openPlayStore reports that the store could not be opened.
                AlertDialog.Builder(this@UpdateAppActivity)
                        .setMessage(R.string.update_app_playstore_error)
                        .setPositiveButton(R.string.understood, null)
                        .show()
            }
        }
    }
}
