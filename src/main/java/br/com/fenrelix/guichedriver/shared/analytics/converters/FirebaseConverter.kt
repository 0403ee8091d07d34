/*
 * Turns an analytics property map into an Android Bundle for Firebase. Each key is the property's
 * enum name, lowercased with the default locale. convert keeps Boolean, Long, Double and Int as
 * typed entries and writes lists and every other value as toString text, so a null value becomes
 * the string "null". convertRevenueProperties instead builds a fixed purchase bundle from five
 * expected properties, and the injected date converter formats TIME.
 */
package br.com.fenrelix.guichedriver.shared.analytics.converters

import android.os.Bundle
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.AnalyticsConverter
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter
import org.joda.time.LocalDateTime
import java.util.Locale

class FirebaseConverter(private val dateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("dd/MM/yyyy HH:mm")) :
    AnalyticsConverter<Bundle> {

    /**
     * Converts the event property's keys to lowercase String, lists to String.
     * Unknown supported types will be formatted as String
     *
     * @param properties the properties map from the event
     * @return the converted firebase data object
     */
    override fun convert(properties: Map<Analytics.Property, Any?>): Bundle =
        Bundle().apply {
            for (property in properties.keys) {
                val value = properties[property]
                val key = property.name.lowercase(Locale.getDefault())

                // Only these exact boxed types get typed entries, so a Float or Short falls to the
                // else branch and is stored as text, for example 2.5f becomes "2.5".
                when (value) {
                    is List<*> -> putString(key, value.toString())
                    is Boolean -> putBoolean(key, value)
                    is Long -> putLong(key, value)
                    is Double -> putDouble(key, value)
                    is Int -> putInt(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }

    /**
     * Each cast throws if its property is missing or of another type, so callers must supply
     * VALUE, TRANSACTION_ID, ORIGIN, DESTINATION and TIME, and currency is always BRL.
     */
    override fun convertRevenueProperties(properties: Map<Analytics.Property, Any?>): Bundle =
        Bundle().apply {
            putString("currency", "BRL")
            putDouble("value", properties[Analytics.Property.VALUE] as Double)
            putString("transaction_id", properties[Analytics.Property.TRANSACTION_ID] as String)
            putString("origin", properties[Analytics.Property.ORIGIN] as String)
            putString("destination", properties[Analytics.Property.DESTINATION] as String)
            // TIME must be a Joda LocalDateTime, and the default converter writes it in dd/MM/yyyy
            // HH:mm form.
            putString("start_date", dateTimeConverter.convertToString(properties[Analytics.Property.TIME] as LocalDateTime))
        }
}
