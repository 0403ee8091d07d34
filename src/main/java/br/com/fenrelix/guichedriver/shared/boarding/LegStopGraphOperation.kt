package br.com.fenrelix.guichedriver.shared.boarding

import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository

/**
 * LegStop operations based on the position of each stop in the service travel route.
 * E.g Stop A -> Stop B -> Stop C ->  Stop D
 */
class LegStopGraphOperation(
    travelPrimaryKey: String,
    travelRepository: TravelRepository = TravelRepository(),
    serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository()
) {

    /**
     * Resolved once at construction. Throws if the travel, its serviceTravelId or the service
     * travel is missing.
     */
    private val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
    private val serviceTravel =  serviceTravelRepository.findById(travel.serviceTravelId!!)!!
    /**
     * Maps each stop id to its position on the route, e.g. A, B, C, D gives A=0, B=1, C=2, D=3. If
     * a stop repeats, its last position is kept.
     */
    private val graphWithWeight = serviceTravel.stops.mapIndexed { index, stopPoint ->  stopPoint.stopId to index }.toMap()

    /**
     * Simple legs.
     * @return true, when the stop lies between origin (inclusive) and destination (exclusive) on the route.
     */
    fun subPathOf(stopId: Long?, originId: Long?, destinationId: Long?): Boolean {
        if(stopId == null || originId == null || destinationId == null) return false
        val stopPosition = graphWithWeight[stopId]
        val originPosition = graphWithWeight[originId]
        val destinationPosition = graphWithWeight[destinationId]
        if(stopPosition == null || originPosition == null || destinationPosition == null) return false
        // Half-open range: with origin B=1 and destination D=3, C=2 is inside but D=3 is not.
        if(originPosition <= stopPosition && destinationPosition > stopPosition) return true
        return false
    }

    /**
     * Double legs.
     * @return true, when the first stop lies within the subpath from origin to destination and the second stop
     * lies after it within that subpath or is the destination itself.
     */
    fun subPathOf(firstStopId: Long?, secondStopId: Long?, originId: Long?, destinationId: Long?): Boolean {
        if(firstStopId == null || secondStopId == null || originId == null || destinationId == null) return false
        val firstStopPosition = graphWithWeight[firstStopId]
        val secondStopPosition = graphWithWeight[secondStopId]
        val originPosition = graphWithWeight[originId]
        val destinationPosition = graphWithWeight[destinationId]
        if(firstStopPosition == null || secondStopPosition == null || originPosition == null || destinationPosition == null) return false

        // A null id or a stop that is not on the route gives false.
        if(originPosition > firstStopPosition || destinationPosition <= firstStopPosition) return false // first Leg outside subpath like: A -> B[ -> C]
        // The second stop must lie between the first stop and the destination, or be the
        // destination itself. With origin A and destination C, B→C passes, but B→D fails.
        if(!(firstStopPosition <= secondStopPosition && destinationPosition > secondStopPosition)
            && secondStopId != destinationId) return false // second Leg outside subpath like: A -> B -> C[ -> D]
        return true
    }
}
