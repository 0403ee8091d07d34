/*
 * Shows an informational screen that the user can either dismiss or leave by going to the device
 * home screen. onCreate builds the presenter, which logs that the screen was shown. setupView then
 * wires the toolbar and both buttons. The exit and continue taps go through the presenter, which
 * logs each one and calls back closeApplication or closeScreen on this activity.
 */
package br.com.fenrelix.guichedriver.homolog

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import kotlinx.android.synthetic.main.activity_homolog_information.*

class HomologInformationActivity: AppCompatActivity(), HomologInformationContract.View {

    override lateinit var presenter: HomologInformationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_homolog_information)

        // The presenter is assigned before any click listener exists, so a tap can never read the
        // lateinit property before it is set.
        presenter =
                HomologInformationPresenter(this)
        presenter.initialize()

        setupView()
    }

    private fun setupView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)

        toolbar.apply {
            setNavigationOnClickListener {
                // The close icon calls onBackPressed directly and does not go through the
                // presenter, so no analytics event is logged for it.
                onBackPressed()
            }

            navigationIcon = this@HomologInformationActivity.drawableWithFilteredColor(
                    R.drawable.ic_close, R.color.bsColorPrimaryDark)
        }

        exit_button.setOnClickListener {
            presenter.onSelectedExit()
        }

        continue_button.setOnClickListener {
            presenter.onSelectedContinue()
        }
    }

    override fun closeApplication() {
        // Sends the user to the device home screen
        val intent = Intent(Intent.ACTION_MAIN)

        intent.addCategory(Intent.CATEGORY_HOME)
        // Nothing here calls finish, so this activity stays in its task behind the home screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        startActivity(intent)
    }

    override fun closeScreen() {
        finish()
    }
}
