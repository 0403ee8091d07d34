/*
 * Plain holder for the device fields that CancellationApiRequest forwards as ApiDeviceInfo.
 */
package stone.providers.model.auth.cancel

data class DeviceInfo(
    val serialNumber: String,
    val manufacturer: String,
    val model: String
)
