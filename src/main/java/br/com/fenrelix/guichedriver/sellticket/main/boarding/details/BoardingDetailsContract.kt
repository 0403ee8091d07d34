/*
 * Sets the calls between the boarding details screen and its presenter. The view draws a bus
 * layout or an empty one, and lists passengers by board status for a leg stop. It also shows seat
 * details, floor choices, boarding counters and the chosen stop, and has a loading state from
 * LoadingView. The presenter takes lifecycle calls, seat, floor and tab selections, stop changes
 * and print requests.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import br.com.fenrelix.guichedriver.model.bus.BusSeat
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger.BoardedPassengersContract
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface BoardingDetailsContract {

    interface View : BaseView<Presenter>, LoadingView {

        fun showBusLayout(busLayout: BusLayout)
        fun showEmptyBusLayout()
        /**
         * legStopId is nullable, so a passenger list can be asked for without a chosen stop.
         */
        fun showPassengersList(travelPrimaryKey: String, legStopId: Long?, boardStatus: BoardedPassengersContract.BoardStatus)
        fun showBusSeatDetails(busSeat: BusSeat)

        fun showFloors(floors: List<Int>)
        fun showNumberOfPassengersBoarded(boarding: Int, alighting: Int, boarded: Int, totalPassengers: Int)

        fun showStopSelectionScreen(travelPrimaryKey: String)
        fun showLegStop(legStopName: String?)
    }

    interface Presenter {

        fun initialize()
        fun resumed(selectedFloor: Int)
        fun onBusSeatSelected(busSeat: BusSeat)
        fun onSelectedBoarding()
        fun onSelectedBoarded()
        fun onSelectedAlighting()
        fun onSelectedFloor(floor: Int)
        fun viewRequestedChangeSelectedStop()
        fun receivedStopToChange(legStopId: Long)
        fun requestedPrintBoardingDetails()
        fun onCloseView()

    }
}
