/*
 * Filters a loaded list of leg stops by name, ignoring case and accents; loadLegStops must run
 * before filter, as isLoaded reports.
 */
package br.com.fenrelix.guichedriver.starttravel

import br.com.fenrelix.guichedriver.model.LegStop

import org.apache.commons.lang3.StringUtils

class LegStopFilterEngine {

    private var legStops: List<LegStop>? = null

    fun loadLegStops(legStops: List<LegStop>) {
        this.legStops = legStops
    }

    fun isLoaded() = legStops != null

    fun filter(query: String): List<LegStop> {
        val queryNoAccent: String = StringUtils.stripAccents(query.toLowerCase())
        // A null name is treated as empty, so it matches only an empty query.
        return this.legStops!!
                .filter { StringUtils.stripAccents((it.name ?: "").toLowerCase()).contains(queryNoAccent) }
    }

}
