/*
 * Lets the user pick a stored travel to sync and records the outcome. A selected travel is
 * remembered and the view is asked to open the sync screen, unless its sync timestamp is later
 * than the clock factory's current time. On success, the remembered travel gets the current
 * timestamp and prices rebuilt from its bus line, is saved, and the list is redrawn. Success and
 * error both clear the selection, so onSyncSuccess only saves after an onTravelSelected call.
 */
package br.com.fenrelix.guichedriver.synchronization

import br.com.fenrelix.guichedriver.main.TravelConverter
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.TravelPriceUtils
import java.util.Date

/**
 * Every collaborator has a default, and the bus line and price utility factories build a new
 * instance on each call.
 */
class TravelSyncSelectionPresenter(
        private val view: TravelSyncSelectionContract.View,
        private val travelConverter: TravelConverter = TravelConverter(),
        private val nowTimestampFactory: () -> Long = { Date().time },
        private val travelRepository: TravelRepository = TravelRepository(),
        private val departureLocalDateConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd"),
        private val analytics: Analytics = Analytics.default,
        private val busLineRepository: () -> BusLineRepository = { BusLineRepository() },
        private val travelPriceUtils: () -> TravelPriceUtils = { TravelPriceUtils() },
        private val log: LogBack = LogBack(TravelSyncSelectionPresenter::class.java)
) : TravelSyncSelectionContract.Presenter {

    // Holds the travel whose sync is in progress between selection and the success or error
    // callback.
    private var lastTravelSelected: Travel? = null

    override fun onTravelSelected(travel: Travel) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val currentSyncTimestamp = travel.syncTimestamp

        // A travel that was never synced skips the clock check.
        if (currentSyncTimestamp == null) {
            lastTravelSelected = travel

            // The !! calls throw if the travel has no service id or the date cannot be converted.
            view.showSyncScreen(
                    serviceTravelId = travel.serviceTravelId!!,
                    serviceTravelDepartureDate = departureLocalDateConverter.convertToString(travel.dateTime)!!
            )
        } else {
            // A sync timestamp later than now means the device clock is behind
            val currentRange = Long.MIN_VALUE..nowTimestampFactory()

            // The range's upper bound is inclusive, so a timestamp equal to now passes.
            if (currentSyncTimestamp in currentRange) {
                lastTravelSelected = travel

                view.showSyncScreen(
                        serviceTravelId = travel.serviceTravelId!!,
                        serviceTravelDepartureDate = departureLocalDateConverter.convertToString(travel.dateTime)!!
                )
            } else {
                // For example, a sync timestamp of 2000 with now at 1000 falls outside the range
                // and lands here.
                view.showDeviceTimeError()
            }
        }
    }

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Group.SYNC, Event.TRAVEL_SYNC_SELECTION_SCREEN_SHOWN)
        showTravelsDetails()
    }

    override fun onSyncSuccess() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Read once, so the comparison and the saved timestamp use the same value.
        val now = nowTimestampFactory()
        val lastSelected = lastTravelSelected

        // Only a travel with an earlier sync timestamp strictly before now is re-saved. A travel
        // never synced before counts as synced at the earliest time, so its first sync is saved.
        lastSelected?.let { it.syncTimestamp ?: Long.MIN_VALUE }?.also {
            // For example, a previous sync at 1000 with now also at 1000 is skipped.
            if (it < now) {
                // Throws if the travel has no bus line id or no bus line is found for it.
                val prices = busLineRepository()
                        .findBusLineById(lastTravelSelected!!.busLineId!!)!!
                        .prices

                lastSelected.apply {
                    syncTimestamp = now
                    this.prices = travelPriceUtils().convertRoutePrice(prices, primaryKey)
                }.also {
                    travelRepository.save(it)
                    // The list is redrawn only when a save happened.
                    showTravelsDetails()
                }
            }
        }
        // Cleared even when nothing was saved, so a repeated success call only shows the message.
        lastTravelSelected = null
        view.showSyncSuccessMessage()
    }

    override fun onSyncError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        lastTravelSelected = null
        view.showSyncErrorMessage()
    }

    private fun showTravelsDetails() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        if (travelRepository.hasTravel()) {
            // With descending order, travels with a null sync timestamp sort after all synced
            // ones.
            travelRepository.findAll(Travel::class.java)
                    .sortedByDescending { it.syncTimestamp }
                    .asSequence()
                    .map { travelConverter.convert(it) }
                    .toMutableList()
                    .run(view::showTravelDetails)
        } else {
            // Shown instead of the list when the repository reports no travel.
            view.showEmptyTravels()
        }
    }

}
