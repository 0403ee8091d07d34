/*
 * Shows a confirmation screen for clearing stored data and hands the user's choice to a presenter
 * created in onCreate. The presenter then drives the outcome through the View callbacks: loading
 * toggles, an error, a travel-only success or a full success. Error and travel success open
 * another activity and finish this one. Full success shows a dialog whose button erases the app's
 * user data.
 */
package br.com.fenrelix.guichedriver.cleardatabase

import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.cleardatabase.error.ClearDatabaseErrorActivity
import br.com.fenrelix.guichedriver.cleardatabase.success.ClearDatabaseSuccessActivity
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.view.CustomTypeFaceSpan
import com.google.android.material.button.MaterialButton

class ClearDatabaseActivity : AppCompatActivity(),
    ClearDatabaseContract.View {

    /**
     * Assigned in onCreate before setupView, so the confirm listener always finds it set.
     */
    override lateinit var presenter: ClearDatabaseContract.Presenter

    private val log: LogBack = LogBack(ClearDatabaseActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_clear_database)

        // The anonymous object's enclosing method supplies the current method name, here onCreate;
        // the name is nullable, so the log may receive null.
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // Initialized before the views are wired, so the presenter can call back into this view
        // right away.
        presenter = ClearDatabasePresenter(this).apply {
            initialize()
        }

        setupView()
    }

    private fun setupView() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)

            setNavigationOnClickListener {
                onBackPressed()
            }

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val content = getString(R.string.clear_database_content_message)
        val contentTypeFace = SpannableString(content)
        // Applies the font to characters 13 through 18 of the resource text, since the end index
        // is exclusive; setSpan throws if the text is shorter than 19 characters.
        contentTypeFace.setSpan(
            CustomTypeFaceSpan(ResourcesCompat.getFont(this, R.font.asap_medium)),
            13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.message_text).text = contentTypeFace

        findViewById<MaterialButton>(R.id.back_button).setOnClickListener {
            finish()
        }

        findViewById<MaterialButton>(R.id.confirm_button).setOnClickListener {
            // The result arrives asynchronously through showLoading, showError or one of the
            // success callbacks.
            presenter.onSelectToClearDatabase()
        }
    }

    override fun showLoading() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.content_view).visibility = View.GONE
    }

    override fun hideLoading() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // Only the loading view is hidden here; content_view keeps whatever visibility showLoading
        // left.
        findViewById<ConstraintLayout>(R.id.loading_view).visibility = View.GONE
    }

    override fun showError(errorType: ClearDatabaseOperation.ErrorType) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        startActivity(
            Intent(this, ClearDatabaseErrorActivity::class.java).also {
                // The enum's name is sent under this key, so the receiving activity must read the
                // same key and can restore it with valueOf.
                it.putExtra("CLEAR_DATABASE_ERROR_TYPE", errorType.name)
            }
        )

        // Finishing removes this screen from the back stack, so Back from the error screen does
        // not return here.
        finish()
    }

    override fun showClearDatabaseTravelSuccess() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        startActivity(
            Intent(this, ClearDatabaseSuccessActivity::class.java)
        )

        finish()
    }

    override fun showClearDatabaseAllSuccess() {
        // A full clear does not navigate anywhere; the user must acknowledge first, and then the
        // data is wiped.
        restoreApplication()
    }

    fun restoreApplication() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.attention)
        builder.setMessage(R.string.clear_all_database_show_message)
        // Not cancelable, so the only way out is the positive button, which triggers the wipe.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.understood) { dialog: DialogInterface, _ ->
            dialog.dismiss()
            (getSystemService(ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
        }
        builder.show()
    }
}
