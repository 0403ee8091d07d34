/*
 * Holds the serial number, manufacturer and model that ReversionApiRequest exposes.
 */
package stone.providers.model.auth.revert

data class DeviceInfo(
    val serialNumber: String,
    val manufacturer: String,
    val model: String
)
