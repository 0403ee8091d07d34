/*
 * Forwards analytics to Firebase Analytics. initialize must be called before any other method,
 * because it assigns the lateinit instance and an earlier call throws
 * UninitializedPropertyAccessException. Events keep their lowercased name, drop the group and
 * carry FirebaseConverter's bundle. Revenue goes out as an ecommerce_purchase event.
 */
package br.com.fenrelix.guichedriver.shared.analytics.vendors

import android.app.Application
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Vendor
import br.com.fenrelix.guichedriver.shared.analytics.converters.FirebaseConverter
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

internal class FirebaseVendor : Vendor {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private val converter = FirebaseConverter()

    override fun initialize(application: Application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    }

    override fun setTrackIdentifier(identifier: String) =
        firebaseAnalytics.setUserId(identifier)

    override fun log(group: Analytics.Group, event: Analytics.Event, properties: Map<Analytics.Property, Any?>) {
        firebaseAnalytics.logEvent(event.name.lowercase(Locale.getDefault()), converter.convert(properties))
    }

    override fun logRevenue(properties: Map<Analytics.Property, Any?>) {
        firebaseAnalytics.logEvent("ecommerce_purchase", converter.convertRevenueProperties(properties))
    }
}
