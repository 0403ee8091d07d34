/*
 * Updates a travel's local passenger list from the server only when the server's checksum differs
 * from the stored one. updatePassengers reads the travel's service id and date. initialRequest
 * fetches the latest md5 and compares it with lastPassengersUpdatedMd5. On a mismatch,
 * requestPassengersUpdated downloads and stores the full list. The result is true when the list
 * was already current or was stored, and false when a request fails or its body lacks data.
 */
package br.com.fenrelix.guichedriver.shared.boarding

import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.PassengerBoardService
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter
import rx.Observable

class UpdatePassengersOperation(
    sync: Boolean = false,
    appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val travelRepository: TravelRepository = TravelRepository(),
    private val passengerBoardService: PassengerBoardService = if (sync) RetrofitManager.createServiceSync(PassengerBoardService::class.java) else RetrofitManager.createService(PassengerBoardService::class.java),
    private val localDateConverter: LocalDateConverter = LocalDateConverter("yyyy-MM-dd")
) {

    /**
     * The token is read once, at construction, and the !! throws if no token is stored.
     */
    private val accessToken = appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!

    fun updatePassengers(travelPrimaryKey: String): Observable<Boolean> {
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val serviceTravelId = travel.serviceTravelId!!.toString()
        val departureDateString = localDateConverter.convertToString(travel.dateTime!!.toLocalDate()) ?: ""
        return initialRequest(travelPrimaryKey, serviceTravelId, departureDateString)
    }

    private fun initialRequest(travelPrimaryKey: String, serviceTravelIdString: String, dateString: String): Observable<Boolean> {
        return passengerBoardService.passengerListLastUpdate(serviceTravelIdString, dateString, accessToken, "ONBOARD_SALE", "1.44.0")
            .flatMap {
                // An unsuccessful response or a missing md5 emits false without fetching the list.
                if (it.isSuccessful && it.body()?.md5 != null) {
                    // The travel is reloaded at response time, so the comparison sees the md5
                    // stored now. A missing travel compares as null and triggers a fetch.
                    val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)
                    // For example, if the server and the store both hold "x", true is emitted at
                    // once. A stored null from a never-updated travel forces the download.
                    if (it.body()!!.md5!! != travel?.lastPassengersUpdatedMd5) {
                        requestPassengersUpdated(travelPrimaryKey, serviceTravelIdString, dateString)
                    } else {
                        Observable.just(true)
                    }
                } else {
                    Observable.just(false)
                }
            }
    }

    private fun requestPassengersUpdated(travelPrimaryKey: String, serviceTravelIdString: String, dateString: String): Observable<Boolean> {
        return passengerBoardService.passengerList(serviceTravelIdString, dateString, accessToken, "ONBOARD_SALE", "1.44.0")
            .doOnNext {
                // The body is stored only when md5 and passengers are both present. The map below
                // repeats this check, so true means the body was passed to the repository.
                if (it.isSuccessful && it.body()?.md5 != null && it.body()?.passengers != null) {
                    travelRepository.updatePassengersFromPassengerListResponse(travelPrimaryKey, it.body()!!)
                }
            }
            .map { it.isSuccessful && it.body()?.md5 != null && it.body()?.passengers != null }
    }

}
