/*
 * Fills a summary screen with a driver and vehicle before a travel is closed, then hands control
 * back to the view when the driver confirms. initialize looks up the travel by its primary key,
 * then the travel's service travel and the logged user from app settings, and pushes the route,
 * the sold value, the driver name and the vehicle details to the view. onCloseTravel passes userId
 * and vehicleId back through finishToCloseTravel. The repositories, formatter, analytics and log
 * default to fresh instances but can be injected.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.resume

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.database.VehicleRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter

class DriverVehicleSummaryPresenter(
    private val view: DriverVehicleSummaryContract.View,
    private val userId: Long,
    private val vehicleId: Long,
    private val travelPrimaryKey: String,
    private val travelRepository: TravelRepository = TravelRepository(),
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val userRepository: UserRepository = UserRepository(),
    private val vehicleRepository: VehicleRepository = VehicleRepository(),
    private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(DriverVehicleSummaryPresenter::class.java)
) : DriverVehicleSummaryContract.Presenter {
    override fun initialize() {
        // Logs the name of the running method, read by reflection from an anonymous object created
        // inside it.
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.TRAVEL, Analytics.Event.DRIVER_VEHICLE_SUMMARY_SCREEN_SHOWN)
        // Each !! here throws NullPointerException if the travel, its serviceTravelId, the service
        // travel or the logged user id is missing, so initialize needs all of them to exist.
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
        val currentUserId = appSettingsDataManager.getAppSettings().currentLoggedUserId!!
        // The first and last stops stand for origin and destination; an empty stop list sends null
        // for both, and a single stop sends the same name twice.
        view.showOriginAndDestination(serviceTravel.stops.firstOrNull()?.name, serviceTravel.stops.lastOrNull()?.name)

        // The sold value is computed for the logged user from app settings, not for the userId
        // given to this presenter.
        with(travel.soldValue(currentUserId)) {
            view.showSoldValue(currencyFormatter.convertMoneyToString(this))
        }

        // The driver name comes from the constructor's userId and is null when no such user is
        // found.
        view.showDriverName(userRepository.findById(userId)?.name)
        // When the vehicle is not found the view gets no vehicle information at all.
        vehicleRepository.findById(vehicleId)?.run {
            view.showVehicleInformation(description, value)
        }
    }

    override fun onCloseTravel() {
        log.callFunction(object{}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.TRAVEL, Analytics.Event.DRIVER_VEHICLE_SUMMARY_CLOSE_SELECTED)
        view.finishToCloseTravel(userId, vehicleId)
    }
}
