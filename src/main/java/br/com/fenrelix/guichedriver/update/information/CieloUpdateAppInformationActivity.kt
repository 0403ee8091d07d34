/*
 * Shows an information screen whose toolbar close icon goes back and whose acknowledge button
 * finishes the activity. On creation it inflates the layout, wires the views, then builds and
 * initializes a presenter that only logs a screen-shown analytics event.
 */
package br.com.fenrelix.guichedriver.update.information

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton

class CieloUpdateAppInformationActivity : AppCompatActivity(), CieloUpdateAppInformationContract.View {

    /**
     * Assigned only at the end of onCreate, so reading it earlier throws an uninitialized-property
     * exception.
     */
    override lateinit var presenter: CieloUpdateAppInformationContract.Presenter

    private val log = LogBack(CieloUpdateAppInformationActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cielo_update_app_information)
        // The anonymous object's enclosing method resolves to onCreate, so the current function
        // name is logged.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()
        presenter = CieloUpdateAppInformationPresenter().apply { initialize() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
            setSupportActionBar(toolbar)
            toolbar.navigationIcon = drawableWithFilteredColor(
                R.drawable.ic_close,
                R.color.bsColorPrimaryDark
            )
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
        findViewById<MaterialButton>(R.id.understood_button).setOnClickListener {
            finish()
        }
    }
}
