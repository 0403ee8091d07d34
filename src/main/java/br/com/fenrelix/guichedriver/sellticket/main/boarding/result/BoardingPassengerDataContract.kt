/*
 * Defines the two sides of the boarding-data screen. The View renders travel and ticket details,
 * the already-boarded state and the outcome screens. The Presenter is initialized with the boarded
 * and batch-sale flags and then receives the authorize, confirm and deny taps.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface BoardingPassengerDataContract {
    interface View : BaseView<Presenter>, LoadingView {

        fun showTravelData(origin: String, destination: String, busLine: String)
        fun showBoardTicketData(travelDateTime: String, name: String, document: String)
        fun showBatchTicketData(
            customerNumber: String,
            name: String,
            document: String,
            ticketAmount: String
        )
        fun showPassengerAlreadyBoarded(isBoarded: Boolean)
        fun showBoardingAuthorized()
        fun showBoardingDenied()
    }

    interface Presenter {

        fun initialize(isBoarded: Boolean, isBatchSale: Boolean)
        fun tappedInAuthorize()
        fun tappedInConfirmTicket()
        fun tappedInDeny()
    }
}
