/*
 * Screen with a close icon in the toolbar and a finish button, both of which leave it. Its
 * presenter only logs a show event to analytics when the screen is created.
 */
package br.com.fenrelix.guichedriver.cleardatabase.success

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import com.google.android.material.button.MaterialButton

class ClearDatabaseSuccessActivity : AppCompatActivity(), ClearDatabaseSuccessContract.View {

    override lateinit var presenter: ClearDatabaseSuccessContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clear_database_success)
        // View setup runs before the presenter exists, because neither listener touches the
        // presenter.
        setUpView()

        presenter = ClearDatabaseSuccessPresenter()
        // Called once per onCreate, so recreating the activity logs the show event again.
        presenter.initialize()
    }

    private fun setUpView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = drawableWithFilteredColor(R.drawable.ic_close, android.R.color.white)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val finishButton: MaterialButton = findViewById(R.id.finish_button)
        finishButton.setOnClickListener {
            finish()
        }
    }
}
