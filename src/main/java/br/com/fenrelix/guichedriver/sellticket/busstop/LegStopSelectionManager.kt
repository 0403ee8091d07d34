/*
 * Builds the origin and destination stop lists that a ticket sale offers for one travel. loadData
 * must run first: it fills the lateinit fields from the service travel, bus line and company, and
 * finds the travel's preselected stop. originLegStops and destinationLegStops then read that
 * shared state. Stops before the preselected origin can be grayed out, and each destination is
 * priced from that origin.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop

import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.ServiceTravelLegStop
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository

class LegStopSelectionManager(
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val busLineRepository: BusLineRepository = BusLineRepository(),
    private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
) {

    private lateinit var travel: Travel
    private lateinit var serviceTravel: ServiceTravel
    private lateinit var busLine: BusLine
    /**
     * UF codes of subsidiaries whose isEnabled is exactly false; a null flag does not disable a
     * state, and stops in these states never appear as origins.
     */
    private lateinit var statesWithSubsidiaryDisabled: List<String>

    private var enableRetroactiveSale: Boolean = true

    /**
     * -1 means no preselected stop was found, so the origin list keeps every stop and destinations
     * start at the first stop.
     */
    private var selectedOriginLegStopIndex: Int = -1
    private var selectedOriginLegStopId: Long = -1
    /**
     * Stays -1 when the service travel has no seat type.
     */
    private var seatTypeId: Long = -1

    /**
     * Call before any other method, since they all read lateinit fields; each !! throws if an id
     * or a looked-up record is missing.
     */
    fun loadData(travel: Travel) {
        this.travel = travel

        this.serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
        this.busLine = busLineRepository.findBusLineById(serviceTravel.busLineId!!)!!
        val seatType = serviceTravel.findFirstSeatType()
        this.seatTypeId = seatType?.id ?: -1

        enableRetroactiveSale =
            companyDataRepository.findById(busLine.companyId!!)!!.enableRetroactiveSale

        val subsidiaries = companyDataRepository.findById(busLine.companyId!!)!!.subsidiaries

        this.statesWithSubsidiaryDisabled = subsidiaries
            .filter { it.isEnabled == false }
            .mapNotNull { it.uf }
            .toList()

        // If no stop matches the selected id, both the index and the id keep their -1 values.
        travel.selectedLegStopId?.let { selectedLegStopId ->
            serviceTravel.stops
                .asSequence()
                .mapIndexed { index, serviceTravelLegStop -> index to serviceTravelLegStop.stopId }
                .firstOrNull { it.second == selectedLegStopId }?.let {
                    selectedOriginLegStopIndex = it.first
                    selectedOriginLegStopId = it.second!!
                }
        }
    }

    fun originLegStops(filterBeforeSelected: Boolean = false): List<LegStopSelection> {
        // Each stop is paired with whether it lies before the selected origin
        val originLegStops = if (filterBeforeSelected || selectedOriginLegStopIndex <= 0) {
            serviceTravel.stops.asSequence()
                .filterIndexed { index, _ -> index >= selectedOriginLegStopIndex }
                .map { it to false }
        } else {
            serviceTravel.stops.asSequence()
                .mapIndexed { index, serviceTravelLegStop ->
                    serviceTravelLegStop to (index < selectedOriginLegStopIndex)
                }
        }

        // dropLast runs after the state filter, so it removes the last stop that passed that
        // filter.
        return originLegStops
            .filterNot { statesWithSubsidiaryDisabled.contains(it.first.uf) }
            .toList().dropLast(1)
            .map { (serviceTravelLegStop, isBeforeSelectedOrigin) ->
                LegStopSelection(
                    serviceTravelLegStop = serviceTravelLegStop,
                    color = if (isBeforeSelectedOrigin) LegStopSelection.Color.GRAY else LegStopSelection.Color.BLACK,
                    disableSelection = isBeforeSelectedOrigin && !enableRetroactiveSale,
                    enableRetroactiveSale = enableRetroactiveSale
                )
            }
    }

    fun hasFilteredLegStopsForOrigin(): Boolean {
        // True only when the preselected origin is past the first stop, so there are earlier stops
        // that filtering would hide.
        return selectedOriginLegStopIndex > 0
    }

    fun destinationLegStops(): List<LegStopSelection> {
        // Skips the origin and every stop before it, so origin index 1 in A,B,C,D leaves C (black)
        // and D (blue, the last stop). With index -1, drop(0) keeps all stops. last() throws if no
        // stop remains.
        val (dropped, rest) = serviceTravel.stops
            .asSequence()
            .drop(selectedOriginLegStopIndex + 1)
            .map {
                // When there is no origin, -1 is passed rather than null, so the price lookup
                // still runs.
                it to findPrice(selectedOriginLegStopId, it.stopId, seatTypeId)
            }
            .toList()
            .run { dropLast(1) to last() }

        return (dropped.asSequence()
            .map { (serviceTravelLegStop, price) ->
                LegStopSelection(
                    serviceTravelLegStop = serviceTravelLegStop,
                    color = LegStopSelection.Color.BLACK,
                    price = price
                )
            } + LegStopSelection(
            serviceTravelLegStop = rest.first,
            color = LegStopSelection.Color.BLUE,
            price = rest.second
        )).toList()
    }

    private fun findPrice(
        originId: Long?,
        destinationId: Long?,
        seatTypeId: Long?,
    ): Double? = if (originId == null ||
        destinationId == null ||
        seatTypeId == null
    ) null else {
        // The travel's own price list takes precedence; the bus line's prices are used only when
        // that list is empty.
        if (travel.prices.isEmpty()) {
            busLine.findHigherPrice(originId, destinationId, seatTypeId)?.total
        } else {
            travel.findHigherPrice(originId, destinationId, seatTypeId)?.total
        }
    }

    data class LegStopSelection(
        val serviceTravelLegStop: ServiceTravelLegStop,
        val color: Color,
        val price: Double? = null,
        val disableSelection: Boolean = false,
        val enableRetroactiveSale: Boolean = true,
    ) {

        enum class Color {
            GRAY, BLACK, BLUE
        }
    }
}
