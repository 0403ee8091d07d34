/*
 * Writes every analytics call to Logcat at debug level under one tag and sends nothing elsewhere,
 * so initialize and setTrackIdentifier only print their argument.
 */
package br.com.fenrelix.guichedriver.shared.analytics.vendors

import android.app.Application
import android.util.Log
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Vendor

internal class LogVendor : Vendor {

    companion object {
        private const val TAG = "ANALYTICS-DEBUG"
    }

    override fun initialize(application: Application) {
        Log.d(TAG, "Analytics initialized - Application = $application")
    }

    override fun setTrackIdentifier(identifier: String) {
        Log.d(TAG, "New track identifier: $identifier")
    }

    override fun log(group: Analytics.Group, event: Analytics.Event, properties: Map<Analytics.Property, Any?>) {
        Log.d("$TAG", "[$group] $event${convertPropertiesToString(properties)}")
    }

    override fun logRevenue(properties: Map<Analytics.Property, Any?>) {
        Log.d(TAG, "[Revenue] ${convertPropertiesToString(properties)}")
    }

    /**
     * Puts each property on its own indented line after a " - Properties:" header, so {ORIGIN=X}
     * gives " - Properties:\n   ORIGIN - X". An empty map yields an empty string, so the log line
     * ends right after the event.
     */
    private fun convertPropertiesToString(properties: Map<Analytics.Property, Any?>): String =
        properties
            .map { "   ${it.key} - ${it.value}" }
            .joinToString("\n")
            .run { if (isNotEmpty()) " - Properties:\n$this" else "" }
}
