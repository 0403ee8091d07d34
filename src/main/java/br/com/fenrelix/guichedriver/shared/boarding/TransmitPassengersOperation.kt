/*
 * Sends a travel's boarded but untransmitted passengers and batch tickets to the boarding service
 * in one request. Once the response is successful, it flags them as transmitted locally. When no
 * service is injected, the sync flag picks a synchronous or an asynchronous RetrofitManager
 * service. The repositories that do the flagging come from factories called inside the response
 * callback, so each successful transmission gets new ones.
 */
package br.com.fenrelix.guichedriver.shared.boarding

import br.com.fenrelix.guichedriver.model.passengerboard.PassengerDataRequest
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BatchTicketRepository
import br.com.fenrelix.guichedriver.shared.database.PassengerRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.PassengerBoardService
import br.com.fenrelix.guichedriver.shared.utils.LocalDateConverter
import rx.Observable

class TransmitPassengersOperation(
    sync: Boolean = false,
    appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val travelRepository: TravelRepository = TravelRepository(),
    private val passengerRepositoryFactory: () -> PassengerRepository = { PassengerRepository() },
    private val batchTicketRepositoryFactory: () -> BatchTicketRepository = { BatchTicketRepository() },
    private val passengerBoardService: PassengerBoardService = if (sync) RetrofitManager.createServiceSync(PassengerBoardService::class.java) else RetrofitManager.createService(PassengerBoardService::class.java),
    private val localDateConverter: LocalDateConverter = LocalDateConverter("yyyy-MM-dd")
) {

    // The token is read once, at construction. The !! throws if the settings hold no token, so the
    // object cannot be built without one.
    private val accessToken = appSettingsDataManager.getAppSettings().deviceAuthenticationAccessToken!!

    fun transmitPassengersAndBatchTickets(travelPrimaryKey: String): Observable<Boolean> {
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val passengersToTransmit = travel.passengers
            .filter { it.boarded && !it.transmittedBoarded }
        val batchTicketsToTransmit = travel.batchTickets
            .filter { it.isBoarded && !it.isTransmitted }
        val requests = passengersToTransmit
            .map { PassengerDataRequest.createFromPassenger(it) } + batchTicketsToTransmit
            .map { PassengerDataRequest.createFromBatchTicket(it) }
        // When nothing is pending, no network call is made, and emitting true keeps the combined
        // sync result successful.
        if (passengersToTransmit.isEmpty() && batchTicketsToTransmit.isEmpty()) {
            return Observable.just(true)
        } else {
            val serviceTravelId = travel.serviceTravelId!!.toString()
            val departureDate = travel.dateTime!!.toLocalDate()
            // A failed date conversion is sent as an empty string instead of aborting.
            val departureDateString = localDateConverter.convertToString(departureDate) ?: ""
            return passengerBoardService.transmitBoardedPassengers(serviceTravelId, departureDateString, requests, accessToken, "ONBOARD_SALE", "1.44.0")
                .map { it.isSuccessful }
                .doOnNext {
                    // Records are flagged only on success, so after a failed response the same
                    // records are selected and sent again on the next call.
                    if (it) {
                        // mapNotNull skips records without an id. Those stay unflagged and are
                        // resent next time.
                        passengerRepositoryFactory().setTransmitted(passengersToTransmit.mapNotNull { it.id })
                        batchTicketRepositoryFactory().setTransmitted(batchTicketsToTransmit.mapNotNull { it.id })
                    }
                }
        }
    }

}
