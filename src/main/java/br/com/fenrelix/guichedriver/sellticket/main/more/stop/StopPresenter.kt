/*
 * Presenter for a stop-registration screen. It fills the view with the stop types and keeps the
 * chosen stop type and, for a driver exchange, the chosen driver in fields. It enables the insert
 * button only when those choices are complete. On insert it saves one STOP tracking record, built
 * from the travel, the logged-in seller, the stored choices and the given location, then tells the
 * view to finish.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop

import android.location.Location

import br.com.fenrelix.guichedriver.model.StopTypeCode
import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.tracking.LocationHelper
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

import java.util.UUID

import org.joda.time.DateTime

/**
 * The travel is loaded once when the presenter is built; the `!!` throws if no travel matches
 * travelPrimaryKey.
 */
class StopPresenter(private val view: StopContract.View,
                    private val travelPrimaryKey: String,
                    private val userRepository: UserRepository = UserRepository(),
                    private val travelRepository: TravelRepository = TravelRepository(),
                    private val trackingDataRepository: TrackingDataRepository = TrackingDataRepository(),
                    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                    private val localDateConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd"),
                    private val uuidFactory: () -> String = { UUID.randomUUID().toString() },
                    private val nowFactory: () -> Long = { DateTime.now().millis },
                    private val stopTypeList: List<StopTypeCode> = StopTypeCode.values().toList(),
                    private val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!,
                    private val log: LogBack = LogBack(StopPresenter::class.java)) : StopContract.Presenter {

    // Stays null until onDriverSelected finds a user; if findById returns null, it stays null and
    // a driver exchange keeps the button disabled.
    private var driverSelected: User? = null
    // Choosing the placeholder at position 0 does not clear this, so it keeps the last real type
    // picked.
    private var stopTypeSelected: StopTypeCode? = null
    private val locationHelper = LocationHelper()
    override fun initialize() {
        log.callFunction(object : Any(){}.javaClass.enclosingMethod?.name)
        // Only the texts are sent; onStopTypeSelected maps view position n back to stopTypeList[n
        // - 1].
        view.showStopTypesList(stopTypeList.map { it.text }.toList())
        view.disableInsertButton()
    }

    override fun onStopTypeSelected(position: Int) {
        log.callFunction(object : Any(){}.javaClass.enclosingMethod?.name)
        // Position 0 is the list's placeholder entry, so real stop types start at 1
        if (position != 0) {
            // For example, position 3 selects stopTypeList[2].
            stopTypeSelected = stopTypeList[position - 1]
        }
        // This checks the stored type, so going back to the placeholder after a driver exchange
        // still shows driver selection.
        if (stopTypeSelected == StopTypeCode.DRIVER_EXCHANGE) {
            view.showDriverSelection()
        } else {
            view.hideDriverSelection()
        }
        verifyInsertButton(position)
    }

    override fun onDriverSelected(stopType: Int, driverId: Long) {
        log.callFunction(object : Any(){}.javaClass.enclosingMethod?.name)
        driverSelected = userRepository.findById(driverId)
        view.showDriverName(driverSelected?.name ?: "")
        // stopType is passed on as the list position, so it must be the current stop-type
        // position; 0 disables the button.
        verifyInsertButton(stopType)
    }

    override fun onInsertButtonSelected(location: Location?) {
        log.callFunction(object : Any(){}.javaClass.enclosingMethod?.name)
        // Throws if there is no logged-in user id or the travel has no dateTime. userId and
        // stopType may be saved as null.
        trackingDataRepository.save(TrackingData(
                id = uuidFactory(),
                sellerId = appSettingsDataManager.appSettings.currentLoggedUserId!!,
                originLegStopId = travel.originLegStopId,
                destinationLegStopId = travel.destinationLegStopId,
                selectedLegStopId = travel.selectedLegStopId,
                serviceTravelId = travel.serviceTravelId,
                travelDate = localDateConverter.convertToString(travel.dateTime!!),
                deviceTimestamp = nowFactory(),
                userId = driverSelected?.id,
                stopType = stopTypeSelected?.run { code },
                typeCode = TrackingTypeCode.STOP.code,
                longitude = locationHelper.getLongitude(location),
                latitude = locationHelper.getLatitude(location),
                velocity = locationHelper.getSpeed(location),
                gpsTimestamp = locationHelper.getGpsTimestamp(location),
                pdop = locationHelper.getPrecision(location)))
        // Runs only after save returns without throwing.
        view.showStopMessageAndFinish()
    }

    private fun verifyInsertButton(position: Int) {
        log.callFunction(object : Any(){}.javaClass.enclosingMethod?.name)
        // Example: position 2 with DRIVER_EXCHANGE and no driver gives false, so the button stays
        // disabled.
        if (position != 0 && stopTypeSelected != null && verifyDriverField()) {
            view.enableInsertButton()
        } else {
            view.disableInsertButton()
        }
    }

    private fun verifyDriverField(): Boolean {
        log.callFunction(object : Any(){}.javaClass.enclosingMethod?.name)
        // Gives true for every type other than DRIVER_EXCHANGE, null included. A driver exchange
        // needs a found driver.
        return stopTypeSelected != StopTypeCode.DRIVER_EXCHANGE
                || stopTypeSelected == StopTypeCode.DRIVER_EXCHANGE && driverSelected != null
    }
}
