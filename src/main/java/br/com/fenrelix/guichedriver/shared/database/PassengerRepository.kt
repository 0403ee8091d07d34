/*
 * Realm repository for Passenger records. It marks passengers as transmitted or boarded, fetches
 * one passenger by id, and deletes passengers by id. Most methods are list queries for one
 * departure date-time and service travel. Seated queries need a seatNumber that is not null and
 * not 0, and standing queries need seatNumber 0. Each query can also filter on origin,
 * destination, boarded or marked state, and each returns unmanaged copies, so callers can hold the
 * results after the query.
 */
package br.com.fenrelix.guichedriver.shared.database

import br.com.fenrelix.guichedriver.model.Passenger
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm

open class PassengerRepository(
        realm: Realm = Realm.getDefaultInstance())
    : RealmRepository<Passenger>(realm){

    /**
     * Ids with no row are skipped. The transaction runs even when none match, and then it commits
     * without changes.
     */
    fun setTransmitted(passengerIds: List<Long>){
        val passengerToBeUpdated = passengerIds.mapNotNull {
            realm.where(Passenger::class.java)
                    .equalTo("id", it)
                    .findFirst() }

        realm.beginTransaction()
        for(passenger in passengerToBeUpdated){
            passenger.transmittedBoarded = true
        }
        realm.commitTransaction()
    }

    /**
     * Returns null for an unknown id, otherwise a detached copy whose edits are not saved.
     */
    fun passengerWithId(passengerId: Long): Passenger?{
        val passenger = realm.where(Passenger::class.java)
                .equalTo("id", passengerId)
                .findFirst()
        return passenger?.let { realm.copyFromRealm(it) }
    }

    /**
     * The three fields change in one transaction, and an unknown id changes nothing.
     */
    fun setBoarded(passengerId: Long, whoBoardedId: Long?, boardingTime: String){
        val passenger = realm.where(Passenger::class.java)
                .equalTo("id", passengerId)
                .findFirst()
        passenger?.let {
            realm.beginTransaction()
            passenger.boarded = true
            passenger.whoBoardedId = whoBoardedId
            passenger.boardingTime = boardingTime
            realm.commitTransaction()
        }
    }

    /**
     * Seated passengers getting on at this origin. Rows with cancelled, changed or isMarked set to
     * true are left out. The null-allowing serviceTravelId goes straight into equalTo, so a null
     * matches rows whose serviceTravelId is null.
     */
    open fun findBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(originLegStopId: Long,
                                                                            departureDateTime: String,
                                                                            serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .notEqualTo("seatNumber", 0)
                .equalTo("origin", originLegStopId)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .notEqualTo("cancelled", true)
                .notEqualTo("changed", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Same filters as the boarding query, except that destination takes the place of origin.
     */
    fun findAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(destinationLegStop: Long,
                                                                                departureDateTime: String,
                                                                                serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .notEqualTo("seatNumber", 0)
                .equalTo("destination", destinationLegStop)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .notEqualTo("cancelled", true)
                .notEqualTo("changed", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Unlike the boarding and alighting queries, this one keeps cancelled and changed rows and
     * only requires boarded = true; marked rows are still left out.
     */
    fun findBoardedPassengersByDepartureDateTimeAndServiceTravel(departureDateTime: String,
                                                                  serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .notEqualTo("seatNumber", 0)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .equalTo("boarded", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Returns only seated rows with isMarked = true, whatever their cancelled, changed or boarded
     * state.
     */
    open fun findMarkedSeatsByDepartureDateTimeAndServiceTravel(departureDateTime: String,
                                                      serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                                    .isNotNull("seatNumber")
                                    .notEqualTo("seatNumber", 0)
                                    .equalTo("departureDateTime", departureDateTime)
                                    .equalTo("serviceTravelId", serviceTravelId)
                                    .equalTo("isMarked", true)
                                    .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * The boarding query without the origin filter: every active, unmarked, seated passenger of
     * the trip.
     */
    open fun findAllPassengersByDepartureDateTimeAndServiceTravel(departureDateTime: String,
                                                        serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .notEqualTo("seatNumber", 0)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .notEqualTo("cancelled", true)
                .notEqualTo("changed", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Standing passengers are those with seatNumber exactly 0. isNotNull is kept so that a null
     * seat never counts.
     */
    open fun findStandingBoardingPassengersByOriginAndDepartureDateTimeAndServiceTravel(originLegStopId: Long,
                                                                                        departureDateTime: String,
                                                                                        serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .equalTo("seatNumber", 0)
                .equalTo("origin", originLegStopId)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .notEqualTo("cancelled", true)
                .notEqualTo("changed", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Standing counterpart of the alighting query, filtered by destination.
     */
    fun findStandingAlightingPassengersByDestinationAndDepartureDateTimeAndServiceTravel(destinationLegStop: Long,
                                                                                        departureDateTime: String,
                                                                                        serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .equalTo("seatNumber", 0)
                .equalTo("destination", destinationLegStop)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .notEqualTo("cancelled", true)
                .notEqualTo("changed", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Standing counterpart of the boarded query; it also keeps cancelled and changed rows.
     */
    fun findStandingBoardedPassengersByDepartureDateTimeAndServiceTravel(departureDateTime: String,
                                                                  serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .equalTo("seatNumber", 0)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .equalTo("boarded", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Standing counterpart of the all-passengers query; it has no origin or destination filter.
     */
    open fun findAllStandingPassengersByDepartureDateTimeAndServiceTravel(departureDateTime: String,
                                                                          serviceTravelId: Long?): List<Passenger>{

        val passengers = realm.where(Passenger::class.java)
                .isNotNull("seatNumber")
                .equalTo("seatNumber", 0)
                .equalTo("departureDateTime", departureDateTime)
                .equalTo("serviceTravelId", serviceTravelId)
                .notEqualTo("cancelled", true)
                .notEqualTo("changed", true)
                .notEqualTo("isMarked", true)
                .findAll()
        return realm.copyFromRealm(passengers)
    }

    /**
     * Ids with no row are skipped, and no transaction is opened when nothing matches.
     */
    open fun delete(passengerIds: List<Long>){

        val passengerToBeDeleted = passengerIds.mapNotNull {
            realm.where(Passenger::class.java)
                    .equalTo("id", it)
                    .findFirst() }

        if (passengerToBeDeleted.isNotEmpty()) {
            realm.beginTransaction()
            for (passenger in passengerToBeDeleted) {
                passenger.deleteFromRealm()
            }
            realm.commitTransaction()
        }
    }
}
