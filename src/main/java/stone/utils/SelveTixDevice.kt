package stone.utils

import android.os.Build

/**
 * Facts about the POS terminal this SDK runs on, read from the platform build.
 */
data class SelveTixDeviceInfo(
    val manufacturerName: String,
    val model: String,
    val fullDeviceName: String,
    val serialNumber: String,
    val firmwareVersion: String
)

/**
 * Models of the POS terminal family (the names the terminals report in Build.MODEL).
 */
private val SELVETIX_MODELS = setOf("APOS A8OVS", "APOS A8", "WPOS-3(4G)", "GPOS700", "N5")

/**
 * True when running on one of the POS terminals, false on a phone or tablet.
 */
fun isSelveTix(): Boolean = Build.MODEL in SELVETIX_MODELS

val selveTixManufacturer: String
    @JvmName("selveTixManufacturerValue")
    get() = Build.MANUFACTURER ?: ""

@Suppress("DEPRECATION")
val selveTixSerialNumber: String
    @JvmName("selveTixSerialNumberValue")
    get() = Build.SERIAL ?: Build.UNKNOWN

fun getSelveTixSerialNumber(): String = selveTixSerialNumber

/**
 * The terminal's identity, or null when not running on a POS terminal.
 */
fun getSelveTixDeviceInfo(): SelveTixDeviceInfo? {
    if (!isSelveTix()) return null
    return SelveTixDeviceInfo(
        manufacturerName = selveTixManufacturer,
        model = Build.MODEL,
        fullDeviceName = "$selveTixManufacturer ${Build.MODEL}",
        serialNumber = selveTixSerialNumber,
        firmwareVersion = Build.DISPLAY ?: Build.VERSION.RELEASE
    )
}
