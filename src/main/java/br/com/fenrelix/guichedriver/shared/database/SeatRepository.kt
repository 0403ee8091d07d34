/*
 * Stores bus seats for each service travel and date, replacing a whole set at once. saveOrUpdate
 * first deletes the rows for that pair and then inserts the given list, and the finder returns
 * detached copies for the same pair.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.bus.Seat
import io.realm.Realm

class SeatRepository(realm: Realm = Realm.getDefaultInstance()) :
        RealmRepository<Seat>(realm) {

    fun saveOrUpdate(seats: List<Seat>, serviceTravelId: Long, date: String) {
        deleteByServiceTravelIdAndDate(serviceTravelId, date)
        // Seat has no primary key, so its rows are inserted; saveAll's copyToRealmOrUpdate refuses
        // classes without one.
        realm.beginTransaction()
        // The seats are inserted exactly as given. Each one must carry the same serviceTravelId
        // and date, or later lookups for that pair will not find it.
        seats.forEach { realm.copyToRealm(it) }
        realm.commitTransaction()
    }

    fun deleteByServiceTravelIdAndDate(serviceTravelId: Long, date: String){
        realm.beginTransaction()
        realm.where(Seat::class.java)
                .equalTo("serviceTravelId", serviceTravelId)
                .equalTo("date", date)
                .findAll()
                .deleteAllFromRealm()
        realm.commitTransaction()
    }

    fun findAllByServiceTravelAndDate(serviceTravelId: Long?, date: String?) : List<Seat> {
        val result = realm.where(Seat::class.java)
                .equalTo("serviceTravelId", serviceTravelId)
                .equalTo("date", date)
                .findAll()
        return realm.copyFromRealm(result)
    }
}
