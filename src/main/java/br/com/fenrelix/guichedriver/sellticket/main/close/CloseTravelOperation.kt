/*
 * Closes a travel in stages: pending tickets are transmitted first, and only if that returns
 * SUCCESS are passengers and batch tickets transmitted. When both succeed, the local seats for the
 * travel are deleted, stock is updated from its tickets, a closing tracking record is saved and
 * the travel is deleted. Everything is returned as one Observable of Result, subscribed on the io
 * scheduler and observed on the main thread unless other schedulers are passed in. The travel,
 * seller id and date are read as soon as close is called, before anyone subscribes.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close

import android.location.Location

import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.boarding.TransmitPassengersOperation
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.SeatRepository
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.stock.StockManager
import br.com.fenrelix.guichedriver.shared.tracking.LocationHelper
import br.com.fenrelix.guichedriver.shared.transmit.TransmitResult
import br.com.fenrelix.guichedriver.shared.transmit.TransmitTicketsOperation
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

import org.joda.time.DateTime

import retrofit2.Response

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every collaborator has a default, so a caller passes only the ones it replaces; nowFactory gives
 * the device timestamp in milliseconds for the tracking record.
 */
class CloseTravelOperation(private val transmitTicketsOperation: TransmitTicketsOperation = TransmitTicketsOperation(true),
                           private val transmitPassengersOperation: TransmitPassengersOperation = TransmitPassengersOperation(true),
                           private val nowFactory: () -> Long = { DateTime.now().millis },
                           private val travelRepository: TravelRepository = TravelRepository(),
                           private val seatRepository: SeatRepository = SeatRepository(),
                           private val trackingDataRepository: TrackingDataRepository = TrackingDataRepository(),
                           private val stockManager: StockManager = StockManager(),
                           private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                           private val localDateConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd"),
                           private val subscriberScheduler: Scheduler = Schedulers.io(),
                           private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
                           private val log: LogBack = LogBack(CloseTravelOperation::class.java)) {

    // close always sets printerStatus to SUCCESS; response is filled only when ticket transmission
    // fails and is null on the passenger path.
    data class Result(val success: Boolean, val printerStatus: Printer.Status, val transmitResult: TransmitTicketsOperation.Result?, val response: Response<*>? = null)

    fun close(travelPrimaryKey: String, userId: Long? = null, vehicleId: Long? = null, location: Location?): Observable<Result> {
        // Logs the name of this function, taken from an anonymous object declared inside it
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        travelRepository.refreshRealm()
        /**
         * These lookups run synchronously inside close, so a missing travel, logged-in user or
         * travel date throws a NullPointerException from close itself instead of arriving through
         * onError.
         */
        val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        val sellerId = appSettingsDataManager.getAppSettings().currentLoggedUserId!!
        /**
         * The same formatted date keys both the seat deletion and the tracking record, so they
         * refer to one travel day.
         */
        val travelDate = localDateConverter.convertToString(travel.dateTime!!)!!
        val locationHelper = LocationHelper()
        return transmitTicketsOperation.transmit()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .flatMap { result ->
                    if (result.transmitResult == TransmitResult.SUCCESS) {
                        // onErrorReturn turns any passenger transmit error into a false Result, so
                        // this stage emits a failure value; an error from the ticket transmit
                        // itself is not caught and reaches the subscriber.
                        transmitPassengersOperation.transmitPassengersAndBatchTickets(travelPrimaryKey)
                                .subscribeOn(subscriberScheduler)
                                .observeOn(observerScheduler)
                                .onErrorReturn { false }
                                .map { Result(it, Printer.Status.SUCCESS, result) }
                    } else {
                        // The passenger step is skipped, and the ticket result's response is
                        // passed on so the caller can inspect the failed call.
                        Observable.just(Result(false, Printer.Status.SUCCESS, result, result.response))
                    }
                }
                .doOnNext { (success) ->
                    if (success) {
                        // Because the emission arrives after observeOn, this cleanup runs on the
                        // observer scheduler, which is the main thread by default.
                        seatRepository.deleteByServiceTravelIdAndDate(travel.serviceTravelId!!, travelDate)
                        // This and the closing tracking record below read the travel, so both run
                        // before the travel is deleted.
                        stockManager.updateStockDataFromTickets(travel.tickets)
                        // The location is passed to each LocationHelper getter exactly as
                        // received, including null.
                        trackingDataRepository.save(TrackingData(
                                sellerId = sellerId,
                                serviceTravelId = travel.serviceTravelId!!,
                                travelDate = travelDate,
                                deviceTimestamp = nowFactory(),
                                userId = userId,
                                vehicleId = vehicleId,
                                typeCode = TrackingTypeCode.CLOSING.code,
                                originLegStopId = travel.originLegStopId,
                                destinationLegStopId = travel.destinationLegStopId,
                                selectedLegStopId = travel.selectedLegStopId,
                                longitude = locationHelper.getLongitude(location),
                                latitude = locationHelper.getLatitude(location),
                                velocity = locationHelper.getSpeed(location),
                                gpsTimestamp = locationHelper.getGpsTimestamp(location),
                                pdop = locationHelper.getPrecision(location)))
                        // If any earlier cleanup step throws, the travel is not deleted and the
                        // exception goes to the subscriber's onError.
                        travelRepository.delete(travel.primaryKey)
                    }
                }
    }
}
