package br.com.fenrelix.guichedriver.shared.analytics.converters

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.AnalyticsConverter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import org.joda.time.LocalDateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * The default pattern is shared with FirebaseConverter, so both vendors format TIME the same way
 * in revenue properties.
 */
class AmplitudeConverter(private val dateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm")) :
    AnalyticsConverter<JSONObject> {

    /**
     * Converts the event property's keys to lowercase String, lists to JSONArray.
     * Boolean and Number values stay unconverted.
     * Any other values will be formatted as String.
     *
     * @param properties the properties map from the event
     * @return the converted amplitude data object
     */
    override fun convert(properties: Map<Analytics.Property, Any?>): JSONObject =
        properties.mapKeys { it.key.name.lowercase(Locale.getDefault()) }
            .mapValues {
                // Lists become a JSONArray with items in order. Boolean and Number stay JSON
                // primitives. Anything else, a LocalDateTime included, goes through toString()
                // rather than dateTimeConverter.
                when (val value = it.value) {
                    is List<*> -> value.fold(JSONArray()) { jsonArray, obj -> jsonArray.put(obj) }
                    is Boolean, is Number -> value
                    else -> value.toString()
                }
            }
            .entries
            .fold(JSONObject()) { jsonObject, entry -> jsonObject.put(entry.key, entry.value) }

    /**
     * ORIGIN and DESTINATION must hold Strings and TIME a LocalDateTime. A missing or mistyped
     * entry fails the cast rather than raising JSONException.
     */
    @Throws(JSONException::class)
    override fun convertRevenueProperties(properties: Map<Analytics.Property, Any?>): JSONObject =
        JSONObject()
            .put(Analytics.Property.ORIGIN.name.lowercase(Locale.getDefault()), properties[Analytics.Property.ORIGIN] as String)
            .put(Analytics.Property.DESTINATION.name.lowercase(Locale.getDefault()), properties[Analytics.Property.DESTINATION] as String)
            .put(
                Analytics.Property.TIME.name.lowercase(Locale.getDefault()),
                dateTimeConverter.convertToString(properties[Analytics.Property.TIME] as LocalDateTime)
            )
}
