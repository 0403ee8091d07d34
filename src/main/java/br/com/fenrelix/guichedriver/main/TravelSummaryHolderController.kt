/*
 * Fills a travel summary view's text fields. bind(travel) looks up the service travel and shows
 * the description text only when passBy exists. It then sets the origin and destination names from
 * the stops whose ids match the travel's legs. It returns null when the id, service travel or
 * stops are missing, and Unit once the names are set. bind(origin, destination) sets both names
 * directly and always hides the description.
 */
package br.com.fenrelix.guichedriver.main

import android.view.View
import android.widget.TextView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.utils.capitalizeFully

class TravelSummaryHolderController(
    private val view: View,
    private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository()
) {
    fun bind(travel: Travel): Unit? {
        val serviceTravelId = travel.serviceTravelId ?: return null
        val serviceTravel = serviceTravelRepository.findById(serviceTravelId) ?: return null

        serviceTravel.passBy
            ?.also {
                val travelDescriptionText = view.findViewById<TextView>(R.id.travel_description_text)
                travelDescriptionText.visibility = View.VISIBLE
                travelDescriptionText.text = it
            }
            ?: {
                val travelDescriptionText = view.findViewById<TextView>(R.id.travel_description_text)
                travelDescriptionText.visibility = View.GONE
            }()
        // When stops is null, the description visibility has already been updated but the name
        // texts keep their old values.
        val stops = serviceTravel.stops ?: return null

        val origin = stops.firstOrNull { it.stopId == travel.originLegStopId }
        val destination = stops.firstOrNull { it.stopId == travel.destinationLegStopId }
        view.findViewById<TextView>(R.id.travel_origin_name).text = capitalizeFully(origin?.name)
        view.findViewById<TextView>(R.id.travel_destination_name).text = capitalizeFully(destination?.name)
        return Unit
    }

    fun bind(origin: String, destination: String) {
        view.findViewById<TextView>(R.id.travel_origin_name).text = capitalizeFully(origin)
        view.findViewById<TextView>(R.id.travel_destination_name).text = capitalizeFully(destination)
        view.findViewById<TextView>(R.id.travel_description_text).visibility = View.GONE
    }
}
