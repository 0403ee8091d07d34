/*
 * Runs the synchronization screen for one service travel, taking the travel id and departure time
 * from the launching intent. The activity builds a SyncOperation and a SyncPresenter, and the
 * presenter starts the sync right away. The presenter then calls back through SyncContract.View to
 * close with a result or to show a blocking dialog. Dialog buttons send the user's choice back to
 * the presenter, and onDestroy tells the presenter to drop its subscriptions.
 */
package br.com.fenrelix.guichedriver.synchronization

import android.app.Activity
import android.os.Bundle
import android.view.ContextThemeWrapper

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketCertificateManager
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketTemplateManager
import br.com.fenrelix.guichedriver.shared.log.LogBack

class SyncActivity : AppCompatActivity(), SyncContract.View {

    private val log = LogBack(SyncActivity::class.java)

    companion object {
        // Intent extra keys the caller must set before launching this activity.
        const val SERVICE_TRAVEL_ID = "SERVICE_TRAVEL_ID"
        const val SERVICE_TRAVEL_DEPARTURE_TIME = "SERVICE_TRAVEL_DEPARTURE_TIME"
    }

    /**
     * Assigned in onCreate only after initialize() has run, so the sync is already under way when
     * the property gets its value.
     */
    override lateinit var presenter: SyncContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)

        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A missing travel id extra becomes -1, while a missing departure time extra throws at the
        // !! below.
        val operation = SyncOperation(
                ElectronicTicketTemplateManager(this),
                ElectronicTicketCertificateManager(this)
        )

        // The presenter is initialized before it is assigned to the view
        presenter = SyncPresenter(
                this,
                operation,
                intent.getLongExtra(SERVICE_TRAVEL_ID, -1),
                intent.getStringExtra(SERVICE_TRAVEL_DEPARTURE_TIME)!!
        ).apply { initialize() }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Runs before super so the presenter unsubscribes any pending sync before the activity is
        // torn down, and no callback reaches a finished screen.
        presenter.destroy()
        super.onDestroy()
    }

    override fun synchronizedWithSuccess() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The caller receives RESULT_OK only on this path, and the other exits finish without
        // setting a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSynchronizationFail(errors: Set<SyncOperation.Error>, message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The dialog cannot be dismissed by back or outside taps, so the user must choose to retry
        // or cancel; the message is the error lines, a blank line, then the trimmed server
        // message, where null becomes empty.
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
                .setCancelable(false)
                .setTitle(R.string.sync_fail)
                .setMessage(createErrorString(errors) + "\n\n" + message.orEmpty().trim())
                .setPositiveButton(R.string.try_again) { dialogInterface, _ ->
                    presenter.tryAgain()
                    // The presenter starts a new attempt and reports the outcome through this view
                    // again.
                    dialogInterface.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                    presenter.cancelled()
                    dialogInterface.dismiss()
                    // The presenter only logs the cancellation, and this finish closes the screen
                    // with the default canceled result.
                    finish()
                }
                .show()
    }

    override fun showNoTravelsMessage() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_BS))
                .setCancelable(false)
                .setMessage(R.string.sync_no_travels_open)
                .setPositiveButton(R.string.understood) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // No sync ran, so the screen closes without a result.
                    finish()
                }
                .show()
    }

    /**
     * Each error becomes one line of its type text, subtype text and information joined by " - ",
     * and listOfNotNull drops a null information, giving e.g. "Type - SubType"; an empty set
     * yields an empty string.
     */
    private fun createErrorString(errors: Set<SyncOperation.Error>): String {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return errors
                .asSequence()
                .map { error ->
                    listOfNotNull(
                            getString(error.type.stringIdentifier),
                            getString(error.subType.stringIdentifier),
                            error.information
                    ).joinToString(" - ")
                }
                .joinToString("\n")
    }

}
