/*
 * Shows a dialog that the user cannot dismiss by back press or outside touch, and that acts as the
 * passive view for a batch ticket download. The caller sets the total with with() before the view
 * exists. onViewCreated wires the buttons, restores the total from saved state if it is missing,
 * then builds a fresh DownloadBatchTicketsPresenter and calls initialize. The presenter then
 * drives the screen through the show and update methods. Each of these sets texts and toggles the
 * shared title, message, amount, progress bar, icon and buttons. Download and cancel clicks go
 * back to the presenter, while back dismisses the dialog directly.
 */
package br.com.fenrelix.guichedriver.main.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.log.LogBack

import com.google.android.material.button.MaterialButton

class DownloadBatchTicketsDialog : DialogFragment(), DownloadBatchTicketsContract.View {

    /**
     * A new presenter is built every time onViewCreated runs, so a recreated view never talks to
     * an earlier instance.
     */
    override lateinit var presenter: DownloadBatchTicketsContract.Presenter

    private lateinit var log: LogBack
    /**
     * Total number of tickets. It is null until with() runs or saved state restores it, and it
     * fills the total slot in the progress and result texts.
     */
    private var ticketsAmount: Long? = null

    init {
        log = LogBack(DownloadBatchTicketsDialog::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The anonymous object's enclosing method is the current function, so the log records this
        // method's name without hard-coding it.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return inflater.inflate(R.layout.fragment_download_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        initializeComponents()
        // Falls back to saved state only when with() did not set a value on this instance, as on a
        // fragment the system recreated. A value set by with() always wins.
        if (ticketsAmount == null && savedInstanceState?.containsKey("ticketsAmount") == true) {
            ticketsAmount = savedInstanceState.getLong("ticketsAmount")
        }
        // The presenter receives the amount as it is now. A later with() call changes the dialog's
        // own texts but not the value already passed here.
        presenter = DownloadBatchTicketsPresenter(this, ticketsAmount).apply {
            initialize()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when the amount is null, so the restore check in onViewCreated finds
        // no key and the amount stays null.
        ticketsAmount?.let { outState.putLong("ticketsAmount", it) }
    }

    /**
     * Confirmation state shows the message and both the back and download buttons, and leaves all
     * other views untouched.
     */
    override fun showDownloadConfirmation() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.download_title).apply {
            text = getString(R.string.download_batch_sales_title)
        }
        requireView().findViewById<TextView>(R.id.download_message).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.back_button).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.download_button).visibility = View.VISIBLE
    }

    /**
     * Unavailable state keeps only back as an action, by hiding the download button.
     */
    override fun showDownloadNotAvailable() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.download_title).apply {
            text = getString(R.string.batch_sale)
        }
        requireView().findViewById<TextView>(R.id.download_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.download_message).apply {
            text = getString(R.string.download_batch_sales_not_available)
        }
        requireView().findViewById<TextView>(R.id.download_message).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.back_button).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.download_button).visibility = View.GONE
    }

    /**
     * Progress state hides message, back and download, and shows cancel. While it lasts,
     * cancelling through the presenter is the only control left.
     */
    override fun showDownloading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.download_title).apply {
            text = getString(R.string.downloading_batch_sales_title)
        }
        requireView().findViewById<ProgressBar>(R.id.download_progress_bar).apply {
            visibility = View.VISIBLE
            animate()
        }
        requireView().findViewById<TextView>(R.id.download_amount).apply {
            log.callFunction(object {}.javaClass.enclosingMethod?.name)
            // The counter starts at "0". With a total of 250, the resource is formatted with "0"
            // and "250".
            text = getString(R.string.downloading_batch_sales_amount, "0", ticketsAmount.toString())
            visibility = View.VISIBLE
        }
        requireView().findViewById<MaterialButton>(R.id.cancel_button).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.download_message).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.back_button).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.download_button).visibility = View.GONE
    }

    /**
     * Finished state swaps the progress bar for the done icon and shows only the total, leaving
     * back as the only button.
     */
    override fun showDownloadFinished() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<ProgressBar>(R.id.download_progress_bar).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.download_message).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.cancel_button).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.download_button).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.download_title).apply {
            text = getString(R.string.download_batch_sales_finished_title)
        }
        requireView().findViewById<TextView>(R.id.download_title).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.download_finished_icon).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.download_amount).apply {
            text = getString(R.string.download_batch_sales_finished_amount, ticketsAmount.toString())
        }
        requireView().findViewById<MaterialButton>(R.id.back_button).visibility = View.VISIBLE
    }

    /**
     * Called repeatedly with an already formatted count. For example, "40" with a total of 250
     * fills the same resource as showDownloading with "40" and "250".
     */
    override fun updateTicketDownloadAmount(ticketsDownloaded: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.download_amount).apply {
            text = getString(R.string.downloading_batch_sales_amount, ticketsDownloaded, ticketsAmount.toString())
        }
        requireView().findViewById<ProgressBar>(R.id.download_progress_bar).animate()
    }

    /**
     * Error state hides progress, icon, cancel and download so only back remains. The amount text
     * keeps its last value and visibility.
     */
    override fun showErrorOnDownloadMessage() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.download_title).apply {
            text = getString(R.string.download_batch_sales_error_title)
        }
        requireView().findViewById<TextView>(R.id.download_message).apply {
            text = getString(R.string.download_batch_sales_error_message)
        }
        requireView().findViewById<TextView>(R.id.download_message).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.back_button).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.download_title).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.download_progress_bar).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.download_finished_icon).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.cancel_button).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.download_button).visibility = View.GONE
    }

    /**
     * Cancelled state reuses the progress format to show how far the download got, for example
     * "12" of "250", and makes the amount visible even if it was hidden before.
     */
    override fun showDownloadCanceled(ticketsDownloaded: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.download_title).apply {
            text = getString(R.string.download_batch_sales_cancelled_title)
        }
        requireView().findViewById<TextView>(R.id.download_amount).apply {
            text = getString(R.string.downloading_batch_sales_amount, ticketsDownloaded, ticketsAmount.toString())
        }
        requireView().findViewById<TextView>(R.id.download_amount).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.back_button).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.download_progress_bar).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.download_finished_icon).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.download_message).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.cancel_button).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.download_button).visibility = View.GONE
    }

    override fun closeView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        this.dismiss()
    }

    private fun initializeComponents() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Listeners read presenter only when clicked, so wiring them before onViewCreated assigns
        // it is fine.
        requireView().findViewById<MaterialButton>(R.id.download_button).setOnClickListener {
            presenter.onDownloadSelected()
        }

        // Cancelar download em progresso
        requireView().findViewById<MaterialButton>(R.id.cancel_button).setOnClickListener {
            presenter.onCancelSelected()
        }

        // Voltar para view anterior
        requireView().findViewById<MaterialButton>(R.id.back_button).setOnClickListener {
            closeView()
        }

        // Turns off dismissal by back press and outside touch, so the dialog closes only through
        // closeView.
        isCancelable = false
    }

    /**
     * Fluent setter to chain before showing the dialog. It must run before onViewCreated for the
     * presenter to receive the amount, and the value survives recreation through
     * onSaveInstanceState.
     */
    fun with(ticketsAmount: Long): DownloadBatchTicketsDialog {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        this.ticketsAmount = ticketsAmount

        return this
    }
}
