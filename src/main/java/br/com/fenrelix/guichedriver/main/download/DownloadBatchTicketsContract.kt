/*
 * Defines the batch ticket download screen as two sides: a presenter that reacts to initialize,
 * download and cancel, and a view with methods for each screen state plus closing.
 */
package br.com.fenrelix.guichedriver.main.download

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface DownloadBatchTicketsContract {
    interface Presenter {
        fun initialize()

        fun onDownloadSelected()

        fun onCancelSelected()
    }

    interface View : BaseView<Presenter> {
        fun showDownloadConfirmation()

        fun showDownloadNotAvailable()

        fun showDownloading()

        fun updateTicketDownloadAmount(ticketsDownloaded: String)

        fun showErrorOnDownloadMessage()

        fun showDownloadFinished()

        fun showDownloadCanceled(ticketsDownloaded: String)

        fun closeView()
    }
}
