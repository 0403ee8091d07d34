/*
 * Builds display rows for a list of travels. convertWithSection splits the travels into two
 * groups, sorts each group by descending dateTime and puts its header string before it. It turns
 * each travel into a TravelDescription through convert. convert looks up the travel's service
 * travel in ServiceTravelRepository, matches the origin and destination stops by id and formats
 * the date with the "dd MMM" pattern.
 */
package br.com.fenrelix.guichedriver.main

import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class TravelConverter(
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
    private val departureLocalDateConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd MMM")
) {
    fun convertWithSection(
        travels: List<Travel>,
        startedTravelsHeader: String = "",
        openedTravelsHeader: String = ""
    ): MutableList<Any> {
        // Travels with a non-null openedTimestamp go into started and all others into opened.
        val (started, opened) = travels.partition { it.openedTimestamp != null }
        val travelsAndHeaders = arrayListOf<Any>()
        // A header is added only when its group has items, so an empty group adds nothing and
        // empty input returns an empty list; the list mixes String headers with TravelDescription
        // items.
        if (started.isNotEmpty()) {
            travelsAndHeaders.add(startedTravelsHeader)
            travelsAndHeaders.addAll(
                started
                    .sortedByDescending { it.dateTime }
                    .map { convert(it) }
            )
        }
        if (opened.isNotEmpty()) {
            travelsAndHeaders.add(openedTravelsHeader)
            travelsAndHeaders.addAll(
                opened
                    .sortedByDescending { it.dateTime }
                    .map { convert(it) }
            )
        }
        return travelsAndHeaders
    }

    /**
     * Falls back to a description with null passBy and empty texts when serviceTravelId is null,
     * the repository finds nothing or the service travel has no stops.
     */
    fun convert(travel: Travel): TravelDescription {
        return travel.serviceTravelId
            ?.let { serviceTravelRepository.findById(it) }
            ?.let { serviceTravel ->
                serviceTravel.stops?.let { stops ->
                    val origin = stops.firstOrNull { it.stopId == travel.originLegStopId }
                    val destination = stops.firstOrNull { it.stopId == travel.destinationLegStopId }

                    val passBy = serviceTravel.passBy
                    val originDescription = capitalizeFully(origin?.name)
                    val destinationDescription = capitalizeFully(destination?.name)
                    // A null formatting result becomes an empty string, so every text field is
                    // non-null.
                    val departureLocalDateText = departureLocalDateConverter.convertToString(travel.dateTime) ?: ""
                    val departureTime = origin?.departureTime ?: ""
                    TravelDescription(travel, passBy, originDescription, destinationDescription, departureLocalDateText, departureTime)
                }
            }
            ?: TravelDescription(travel, null, "", "", "", "")
    }
}
