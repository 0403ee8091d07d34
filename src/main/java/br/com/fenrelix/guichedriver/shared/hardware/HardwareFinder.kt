/*
 * Classifies the device by comparing its manufacturer and model with each HardwareDetails entry.
 * It returns the matching HardwareType, or ANDROID_DEVICE when none fits.
 */
package br.com.fenrelix.guichedriver.shared.hardware

import android.os.Build

/**
 * The defaults read the running device's build values, and other strings can be passed in place of
 * them.
 */
class HardwareFinder(private val manufacturer: String = Build.MANUFACTURER,
                     private val model: String = Build.MODEL) {

    fun find() : HardwareType {

        // Both fields must match in one entry and comparisons are case-sensitive, so manufacturer
        // "pax" with model "A920" falls through to ANDROID_DEVICE.
        return when {
            manufacturer == HardwareDetails.CIELO_LIO_V2.manufacturer &&
                    model ==  HardwareDetails.CIELO_LIO_V2.model -> HardwareType.CIELO_LIO_V2

            manufacturer == HardwareDetails.PAX_A920.manufacturer &&
                    model ==  HardwareDetails.PAX_A920.model -> HardwareType.PAX_A920

            manufacturer == HardwareDetails.STONE_APOS_A8.manufacturer &&
                    model ==  HardwareDetails.STONE_APOS_A8.model -> HardwareType.STONE_APOS_A8

            manufacturer == HardwareDetails.GPOS_700.manufacturer &&
                    model ==  HardwareDetails.GPOS_700.model -> HardwareType.GPOS_700

            else -> HardwareType.ANDROID_DEVICE

        }
    }
}
