/*
 * Turns Analytics property maps into type T, with a separate revenue path that may throw
 * JSONException.
 */
package br.com.fenrelix.guichedriver.shared.analytics

import org.json.JSONException

interface AnalyticsConverter<T> {
    fun convert(properties: Map<Analytics.Property, Any?>): T
    @Throws(JSONException::class)
    fun convertRevenueProperties(properties: Map<Analytics.Property, Any?>): T
}
