/*
 * Builds the list of stops recorded for one travel and tells the view to show either that list or
 * the empty state. The travel is looked up once, at construction, from its key and must exist.
 * Each reload calls onListStopConvert, which queries the tracking data again, so the list reflects
 * stops added since the last call. Starting a new stop only forwards the travel key back to the
 * view.
 */
package br.com.fenrelix.guichedriver.sellticket.main.more.stop.display

import br.com.fenrelix.guichedriver.model.StopTypeCode
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.TrackingDataRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.database.UserRepository

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StopsDetailPresenter(
   private val view: StopsDetailContract.View, private val travelPrimaryKey: String,
   private val userRepository: UserRepository = UserRepository(),
   private val travelRepository: TravelRepository = TravelRepository(),
   private val trackingDataRepository: TrackingDataRepository = TrackingDataRepository(),
   private val travel: Travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
) : StopsDetailContract.Presenter {

   // Interface Presenter
   override fun initialize() {
      onListStop()
   }

   override fun onListStop() {
      val listStop = onListStopConvert()
      if (listStop.isNotEmpty()) view.showListStop(listStop) else view.showNotRegister()
   }

   override fun onNewStop() {
      view.showNewStop(travelPrimaryKey)
   }

   // Maps the travel's stop tracking data to displayable details
   fun onListStopConvert(): List<StopDetail> {
      val listStop = mutableListOf<StopDetail>()
      trackingDataRepository.findDataStop(travel).forEach {
         // Each stop looks up its seller separately; a missing seller id or user ends the whole
         // conversion with an exception.
         val user = userRepository.findById(it.sellerId!!)!!.name
         val createAt =
            SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).format(Date(it.deviceTimestamp!!))
         // Maps the stop code to its display string resource; any code that matches none of these
         // nine entries falls back to OTHER.
         val stopReasonString = when {
            it.stopType == StopTypeCode.SCHEDULED.code -> StopTypeCode.SCHEDULED.text
            it.stopType == StopTypeCode.PASSENGER_REQUEST.code -> StopTypeCode.PASSENGER_REQUEST.text
            it.stopType == StopTypeCode.PASSENGER_ACCIDENT.code -> StopTypeCode.PASSENGER_ACCIDENT.text

            it.stopType == StopTypeCode.INSPECTION_REQUEST.code -> StopTypeCode.INSPECTION_REQUEST.text
            it.stopType == StopTypeCode.ROAD_ACCIDENT.code -> StopTypeCode.ROAD_ACCIDENT.text
            it.stopType == StopTypeCode.VEHICLE_ACCIDENT.code -> StopTypeCode.VEHICLE_ACCIDENT.text

            it.stopType == StopTypeCode.VEHICLE_DEFECT.code -> StopTypeCode.VEHICLE_DEFECT.text
            it.stopType == StopTypeCode.VEHICLE_EXCHANGE.code -> StopTypeCode.VEHICLE_EXCHANGE.text
            it.stopType == StopTypeCode.DRIVER_EXCHANGE.code -> StopTypeCode.DRIVER_EXCHANGE.text

            else -> StopTypeCode.OTHER.text
         }
         listStop.add(
            StopDetail(stopReasonString, createAt, user)
         )
      }
      // Rows keep the order returned by findDataStop.
      return listStop
   }
}
