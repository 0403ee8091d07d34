/*
 * Shows the result screen for a failed database clear. onCreate reads an error type name from the
 * launching intent, converts it to a ClearDatabaseOperation.ErrorType and passes it to
 * ClearDatabaseErrorPresenter. The presenter's initialize then calls back at most one show method,
 * which fills in or hides the heading and message views. The layout has to be inflated before the
 * presenter is created, because every callback looks up its views by id.
 */
package br.com.fenrelix.guichedriver.cleardatabase.error

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.cleardatabase.ClearDatabaseOperation
import br.com.fenrelix.guichedriver.shared.extensions.drawableWithFilteredColor
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.button.MaterialButton

class ClearDatabaseErrorActivity : AppCompatActivity(), ClearDatabaseErrorContract.View {

    companion object {
        /**
         * Intent extra key. The caller must store the exact enum constant name under it, for
         * example "NETWORK_ERROR".
         */
        const val CLEAR_DATABASE_ERROR_TYPE = "CLEAR_DATABASE_ERROR_TYPE"
    }

    private val log = LogBack(ClearDatabaseErrorActivity::class.java)
    override lateinit var presenter: ClearDatabaseErrorContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_clear_database_error)

        // The anonymous object's enclosing method gives the name "onCreate" to the log. Every
        // method here uses the same pattern.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        setupView()

        // The `!!` throws if the extra is absent, and valueOf throws IllegalArgumentException for
        // a name that is not a constant. Starting this screen without a valid type crashes here.
        val errorTypeName = intent.getStringExtra(CLEAR_DATABASE_ERROR_TYPE)!!
        val errorType = ClearDatabaseOperation.ErrorType.valueOf(errorTypeName)
        // initialize runs at once, so the texts are already set when onCreate returns.
        presenter = ClearDatabaseErrorPresenter(this, errorType).apply { initialize() }
    }

    private fun setupView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        with(findViewById<Toolbar>(R.id.toolbar)) {
            setSupportActionBar(this)
            // Tints the close icon with the primary dark colour before it is shown as the
            // navigation icon.
            navigationIcon = this@ClearDatabaseErrorActivity.drawableWithFilteredColor(
                R.drawable.ic_close, R.color.bsColorPrimaryDark)
            // Closing through the toolbar goes through back handling, while the confirm button
            // below finishes the activity directly.
            setNavigationOnClickListener { onBackPressed() }
        }

        findViewById<MaterialButton>(R.id.confirm_button).setOnClickListener { finish() }
    }

    override fun showNotPermittedError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Only this case makes the title visible. The header image keeps whatever visibility the
        // layout gives it.
        findViewById<TextView>(R.id.title_text).visibility = View.VISIBLE

        findViewById<TextView>(R.id.subtitle_text).apply {
            text = getString(R.string.clear_database_error_not_permitted_title)
        }

        findViewById<TextView>(R.id.message_text).apply {
            text = getString(R.string.clear_database_error_not_permitted_message)
        }
    }

    override fun showHasOpenedTravelsError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The travels case shows the header image instead and leaves the title at its layout
        // default.
        findViewById<ImageView>(R.id.header_image).visibility = View.VISIBLE

        findViewById<TextView>(R.id.subtitle_text).apply {
            text = getString(R.string.clear_database_error_has_travels_title)
        }

        findViewById<TextView>(R.id.message_text).apply {
            text = getString(R.string.clear_database_error_has_travels_message)
        }
    }

    override fun showNetworkError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Network, database and unknown errors hide both title and subtitle, so only the message
        // text is left.
        findViewById<TextView>(R.id.title_text).visibility = View.GONE
        findViewById<TextView>(R.id.subtitle_text).visibility = View.GONE

        findViewById<TextView>(R.id.message_text).apply {
            text = getString(R.string.clear_database_error_network_error_message)
        }
    }

    override fun showDatabaseError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.title_text).visibility = View.GONE
        findViewById<TextView>(R.id.subtitle_text).visibility = View.GONE

        findViewById<TextView>(R.id.message_text).apply {
            text = getString(R.string.clear_database_error_database_error_message)
        }
    }

    override fun showUnknownError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        findViewById<TextView>(R.id.title_text).visibility = View.GONE
        findViewById<TextView>(R.id.subtitle_text).visibility = View.GONE

        findViewById<TextView>(R.id.message_text).apply {
            text = getString(R.string.clear_database_error_unknown_error_message)
        }
    }
}
