/*
 * Receives each call Analytics forwards, once per call for each vendor in its set: initialization,
 * track identifier, events and revenue.
 */
package br.com.fenrelix.guichedriver.shared.analytics

import android.app.Application
import org.json.JSONException

interface Vendor {
    fun initialize(application: Application)
    fun setTrackIdentifier(identifier: String)
    fun log(group: Analytics.Group, event: Analytics.Event, properties: Map<Analytics.Property, Any?>)
    @Throws(JSONException::class)
    fun logRevenue(properties: Map<Analytics.Property, Any?>)
}
