/*
 * Sends analytics through the Amplitude SDK's shared instance. initialize must run first to set
 * the key and foreground tracking, and the other methods reuse Amplitude.getInstance(). Events go
 * out with a lowercased name, AmplitudeConverter properties and a group object. Revenue is logged
 * as a quantity-one Revenue.
 */
package br.com.fenrelix.guichedriver.shared.analytics.vendors

import android.app.Application
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Vendor
import br.com.fenrelix.guichedriver.shared.analytics.converters.AmplitudeConverter
import com.amplitude.api.Amplitude
import com.amplitude.api.Revenue
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

internal class AmplitudeVendor : Vendor {

    private val converter = AmplitudeConverter()

    override fun initialize(application: Application) {
        val apiKey = "YOUR_AMPLITUDE_API_KEY"

        Amplitude.getInstance()
            .initialize(application, apiKey)
            .enableForegroundTracking(application)
    }

    override fun setTrackIdentifier(identifier: String) {
        Amplitude.getInstance().userId = identifier
    }

    override fun log(group: Analytics.Group, event: Analytics.Event, properties: Map<Analytics.Property, Any?>) {
        Amplitude.getInstance().logEvent(
            event.name.lowercase(Locale.getDefault()),
            converter.convert(properties),
            groupName(group)
        )
    }

    @Throws(JSONException::class)
    override fun logRevenue(properties: Map<Analytics.Property, Any?>) {
        // TRANSACTION_ID doubles as product id and VALUE as price, and both casts throw when the
        // property is absent or of another type.
        val revenue = Revenue()
            .setEventProperties(converter.convertRevenueProperties(properties))
            .setProductId(properties[Analytics.Property.TRANSACTION_ID] as String)
            .setPrice(properties[Analytics.Property.VALUE] as Double)
            .setQuantity(1)

        Amplitude.getInstance().logRevenueV2(revenue)
    }

    /**
     * Builds a one-entry object whose key and value are both the group name with only its first
     * character uppercased. A JSON failure yields an empty object, so the event is still logged.
     */
    private fun groupName(group: Analytics.Group): JSONObject =
        try {
            JSONObject().put(group.name.capitalize(), group.name.capitalize())
        } catch (e: JSONException) {
            JSONObject()
        }

}
