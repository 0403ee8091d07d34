/*
 * Holds one shared location Criteria for single location updates: low power, speed data required,
 * no altitude or bearing.
 */
package br.com.fenrelix.guichedriver.shared.tracking

import android.location.Criteria

object CriteriaLocationObject {
    val criteria: Criteria = Criteria()
        .apply {
            accuracy = Criteria.ACCURACY_COARSE
            powerRequirement = Criteria.POWER_LOW
            isAltitudeRequired = false
            isBearingRequired = false
            isSpeedRequired = true
            isCostAllowed = true
            horizontalAccuracy = Criteria.ACCURACY_HIGH
            verticalAccuracy = Criteria.ACCURACY_HIGH
        }
}
