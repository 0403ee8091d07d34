/*
 * Holds tracking records and their transmission state. findDataToTransmit copies out untransmitted
 * rows, updateTransmitStatus flags one row by id, and findDataStop finds the stop events for a
 * travel.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.TrackingData
import br.com.fenrelix.guichedriver.model.TrackingTypeCode
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import io.realm.Realm

class TrackingDataRepository(realm: Realm = Realm.getDefaultInstance()): RealmRepository<TrackingData>(realm)  {

    fun findDataToTransmit(): List<TrackingData> {
        val result = realm.where(TrackingData::class.java)
                .equalTo("isTransmitted",false)
                .findAll()
        return realm.copyFromRealm(result)

    }

    fun updateTransmitStatus(trackingDataId: String) {
        // The lookup runs inside the transaction, so an unknown id commits it with no change.
        realm.beginTransaction()
        val trackingData =  realm.where(TrackingData::class.java)
                .equalTo("id", trackingDataId)
                .findFirst()
        trackingData?.isTransmitted = true
        realm.commitTransaction()
    }

    /**
     * Matches the travel day as yyyy-MM-dd text, so travel.dateTime must be set. The results are
     * live managed objects, valid only while this Realm stays open.
     */
    fun findDataStop(travel: Travel): List<TrackingData>{
        return realm.where(TrackingData::class.java)
                .equalTo("travelDate", LocalDateTimeConverter("yyyy-MM-dd").convertToString(travel.dateTime!!)!!)
                .and().equalTo("serviceTravelId", travel.serviceTravelId)
                .and().equalTo("typeCode", TrackingTypeCode.STOP.code)
                .and().equalTo("originLegStopId", travel.originLegStopId)
                .findAll()
    }
}
