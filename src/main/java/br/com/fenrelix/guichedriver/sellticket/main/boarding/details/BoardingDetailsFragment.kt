/*
 * Shows boarding details for one trip, acting as the view side of a presenter contract. In
 * onViewCreated it reads the travel key from the host activity's intent and builds a
 * BoardingDetailsPresenter. One LegStopGraphOperation instance is shared by the bus layout
 * operation, the presenter and the print data converter. Clicks, floor chip changes, seat taps and
 * the result of the stop selection screen go to the presenter, which calls the show* and loading
 * methods back to fill the screen. The presenter is assigned in onViewCreated, and resumed,
 * onActivityResult and onDestroy all use it.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.bus.BusSeat
import br.com.fenrelix.guichedriver.model.bus.SeatStatus
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.printdata.BoardingPrintDataConverter
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger.BoardedPassengersActivity
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.passenger.BoardedPassengersContract
import br.com.fenrelix.guichedriver.sellticket.main.boarding.details.stops.BoardingStopSelectionActivity
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.extensions.toDp
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import br.com.fenrelix.guichedriver.shared.view.decoration.BusLayoutItemDecoration

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class BoardingDetailsFragment : Fragment(), BoardingDetailsContract.View {

    // Each call logs the name of the function it is made from
    private val log = LogBack(BoardingDetailsFragment::class.java)

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException,
     * as Kotlin does for any lateinit property.
     */
    override lateinit var presenter: BoardingDetailsContract.Presenter

    companion object {
        /**
         * Request code given to startActivityForResult in showStopSelectionScreen.
         * onActivityResult checks for it so it only handles the result of that screen.
         */
        private const val BOARDING_DETAILS_STOP_SELECTION_REQUEST = 888
    }

    /**
     * Set to true by showLoading and to false by hideLoading, and each change is followed by
     * invalidateOptionsMenu so the menu is rebuilt against the new value.
     */
    var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_boarding_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Runs before presenter is assigned. This works because it only registers click listeners,
        // and they read presenter when a click happens, not now.
        setUpView()

        val activity = activity!!

        // The host activity must put this extra in its intent. If it is missing, the !! throws a
        // NullPointerException.
        val travelPrimaryKey = activity.intent.getStringExtra("TRAVEL_PRIMARY_KEY")!!

        // This single instance is passed to BusLayoutOperation, the presenter and
        // BoardingPrintDataConverter, so all three work on the same leg stop graph.
        val legStopOperation = LegStopGraphOperation(travelPrimaryKey)

        presenter = BoardingDetailsPresenter(
            this,
            travelPrimaryKey,
            BusLayoutOperation(
                travelPrimaryKey,
                legStopOperation
            ),
            legStopOperation,
            PrinterErrorManager(activity),
            PrinterPermissionsController(activity),
            PrinterFactory(activity),
            BoardingPrintDataConverter(activity, legStopOperation)
        ).apply {
            // initialize runs inside apply, before the new presenter has been stored in the
            // presenter field.
            initialize()
        }
    }

    /**
     * Makes sure a floor is selected before telling the presenter the screen has resumed. If no
     * chip is checked, the first chip is checked, and that fires the listener set in showFloors.
     * For example, with floors [1, 2] and none checked, chip 1 is checked and presenter.resumed(1)
     * follows. With no chips at all, checkedChipId stays View.NO_ID.
     */
    fun resumed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        with(requireView().findViewById<ChipGroup>(R.id.floor_chip_group)) {
            if (checkedChipId == View.NO_ID) {
                requireView().findViewById<ChipGroup>(R.id.floor_chip_group).getChildAt(0)?.let {
                    (it as Chip).isChecked = true
                }
            }
            presenter.resumed(checkedChipId)
        }
    }

    override fun showStopSelectionScreen(travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Opens the stop selection screen for the same trip. The chosen stop returns through
        // onActivityResult.
        startActivityForResult(
            Intent(
                context,
                BoardingStopSelectionActivity::class.java
            ).putExtra("TRAVEL_PRIMARY_KEY", travelPrimaryKey),
            BOARDING_DETAILS_STOP_SELECTION_REQUEST
        )
    }

    override fun showLegStop(legStopName: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The name may be null, and it is passed to capitalizeFully as it is.
        requireView().findViewById<Button>(R.id.leg_stop_button).text =
            capitalizeFully(legStopName)
    }

    override fun showNumberOfPassengersBoarded(
        boarding: Int,
        alighting: Int,
        boarded: Int,
        totalPassengers: Int
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<TextView>(R.id.number_of_boarding_text).text =
            boarding.toString()
        requireView().findViewById<TextView>(R.id.number_of_alighting_text).text =
            alighting.toString()
        // The boarded count and the total are formatted into one string resource, for example
        // boarded 12 and totalPassengers 40.
        requireView().findViewById<TextView>(R.id.number_of_boarded_text).text =
            getString(R.string.boarding_details_boarded_number, boarded, totalPassengers)
    }

    override fun showBusSeatDetails(busSeat: BusSeat) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Null fields are filled before opening the sheet. A null seat number becomes an empty
        // string, and a null or empty name becomes the generic passenger string. A null document
        // becomes an empty string, and the last flag is true only for SeatStatus.MARKED.
        BusSeatBottomSheetDialogFragment().with(
            "${busSeat.seatNumber ?: ""}",
            if (busSeat.passengerName?.isNotEmpty() == true) busSeat.passengerName else getString(
                R.string.passenger
            ),
            busSeat.passengerDocument ?: "",
            busSeat.status == SeatStatus.MARKED
        ).also {
            it.show(activity!!.supportFragmentManager, it.tag)
        }
    }

    override fun showPassengersList(
        travelPrimaryKey: String,
        legStopId: Long?,
        boardStatus: BoardedPassengersContract.BoardStatus
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Opens the passenger list with the board status, the travel key and the leg stop id,
        // which may be null.
        startActivity(
            Intent(
                context,
                BoardedPassengersActivity::class.java
            ).putExtra(
                "BOARD_STATUS", boardStatus
            ).putExtra("TRAVEL_PRIMARY_KEY", travelPrimaryKey)
                .putExtra("LEG_STOP_ID", legStopId)
        )
    }

    override fun showFloors(floors: List<Int>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // One chip per floor, with the floor number used as the chip id. That way checkedChipId in
        // resumed and checkedId in the listener are the floor numbers themselves.
        floors.forEach { floor ->
            val chip = LayoutInflater.from(requireView().findViewById<ChipGroup>(R.id.floor_chip_group).context)
                .inflate(
                    R.layout.holder_floor_chip,
                    requireView().findViewById<ChipGroup>(R.id.floor_chip_group),
                    false
                ) as Chip
            chip.text = getString(R.string.boarding_details_floor, floor)
            chip.isClickable = true
            chip.isCheckable = true
            chip.id = floor
            requireView().findViewById<ChipGroup>(R.id.floor_chip_group).addView(chip)
        }

        // The group is shown only for two or more floors. With one or none, it keeps the
        // visibility it had.
        if (floors.size > 1) {
            requireView().findViewById<ChipGroup>(R.id.floor_chip_group).visibility = View.VISIBLE
        }

        // The checked chip becomes non-clickable so tapping it again cannot clear the selection,
        // and every other chip stays clickable. After that the presenter receives the new checked
        // id.
        requireView().findViewById<ChipGroup>(R.id.floor_chip_group)
            .setOnCheckedChangeListener { group, checkedId ->
                (0 until group.childCount).forEach { index ->
                    group.getChildAt(index).isClickable = group.getChildAt(index).id != group.checkedChipId
                }
                presenter.onSelectedFloor(checkedId)
            }
    }

    override fun showBusLayout(busLayout: BusLayout) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Removes every existing decoration by always removing index 0, once per decoration
        // counted at the start. This keeps spacing from piling up when the layout is shown again.
        with(requireView().findViewById<RecyclerView>(R.id.bus_layout_recycler_view)) {
            (0 until itemDecorationCount).forEach { _ ->
                requireView().findViewById<RecyclerView>(R.id.bus_layout_recycler_view).removeItemDecorationAt(0)
            }
        }

        // Fills the seat summary counters inside the boarding_seats section from the BusLayout
        // totals.
        requireView().findViewById<View>(R.id.boarding_seats).findViewById<TextView>(R.id.seats_number).text =
            busLayout.numberOfSeats.toString()
        requireView().findViewById<View>(R.id.boarding_seats).findViewById<TextView>(R.id.free_number).text =
            busLayout.freeSeats.toString()
        requireView().findViewById<View>(R.id.boarding_seats).findViewById<TextView>(R.id.filled_number).text =
            busLayout.filledSeats.toString()
        requireView().findViewById<View>(R.id.boarding_seats).findViewById<TextView>(R.id.marked_number).text =
            busLayout.markedSeats.toString()
        requireView().findViewById<View>(R.id.boarding_seats).findViewById<TextView>(R.id.standing_number).text =
            busLayout.standingPassengers.toString()

        with(requireView().findViewById<RecyclerView>(R.id.bus_layout_recycler_view)) {
            // The grid has maxColumn cells per row, so the seats in busSeats wrap into rows of
            // that width.
            layoutManager = GridLayoutManager(context, busLayout.maxColumn)
            // Called on the RecyclerView with its own id, so this returns the same RecyclerView.
            // Tapping a seat passes that BusSeat to presenter.onBusSeatSelected.
            findViewById<RecyclerView>(R.id.bus_layout_recycler_view).adapter = BusLayoutAdapter(
                busLayout.busSeats
            ) { seat ->
                presenter.onBusSeatSelected(seat)
            }
            // Adds spacing between seats with the same column count as the grid, using 8 converted
            // by toDp.
            addItemDecoration(
                BusLayoutItemDecoration(
                    busLayout.maxColumn,
                    8.toDp(),
                    true
                )
            )
        }

        log.recyclerViewLog(requireView().findViewById<RecyclerView>(R.id.bus_layout_recycler_view))
    }

    override fun showEmptyBusLayout() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Removing the adapter empties the seat grid. The summary counters and item decorations
        // stay as they were.
        requireView().findViewById<RecyclerView>(R.id.bus_layout_recycler_view).adapter = null

        log.recyclerViewLog(requireView().findViewById<RecyclerView>(R.id.bus_layout_recycler_view))
    }

    /**
     * Asks for confirmation first. Only the positive button forwards the print request to the
     * presenter, and cancel just closes the dialog.
     */
    fun requestedPrintBoardingDetails() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        AlertDialog.Builder(activity!!)
            .setMessage(R.string.boarding_details_print_dialog_message)
            .setPositiveButton(R.string.print) { _, _ ->
                presenter.requestedPrintBoardingDetails()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Only acts on a successful result from the stop selection screen. If the selected stop id
        // extra is missing, -1 is passed on. The !! expects the returned intent to be present.
        if (requestCode == BOARDING_DETAILS_STOP_SELECTION_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.receivedStopToChange(data!!.getLongExtra("SELECTED_LEG_STOP_ID", -1))
        }
    }

    override fun onDestroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The presenter is told the view is closing before the fragment's own destroy runs.
        presenter.onCloseView()
        super.onDestroy()
    }

    override fun showLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Hides the main content and shows the loading view; hideLoading does the reverse.
        requireView().findViewById<View>(R.id.main_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.loading_view).visibility = View.VISIBLE
        isLoading = true
        activity!!.invalidateOptionsMenu()
    }

    override fun hideLoading() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<View>(R.id.main_view).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.loading_view).visibility = View.GONE
        isLoading = false
        activity!!.invalidateOptionsMenu()
    }

    /**
     * Registers four click targets, and each one only forwards to its presenter method: the leg
     * stop button, the boarding area, the alighting area and the boarded area.
     */
    private fun setUpView() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        requireView().findViewById<Button>(R.id.leg_stop_button).setOnClickListener {
            presenter.viewRequestedChangeSelectedStop()
        }

        requireView().findViewById<ConstraintLayout>(R.id.boarding_content_view).setOnClickListener {
            presenter.onSelectedBoarding()
        }

        requireView().findViewById<ConstraintLayout>(R.id.alighting_content_view).setOnClickListener {
            presenter.onSelectedAlighting()
        }

        requireView().findViewById<ConstraintLayout>(R.id.boarded_content_view).setOnClickListener {
            presenter.onSelectedBoarded()
        }
    }
}
