/*
 * Describes the device and its network state; only mobileDataInfo and isPos have defaults, isPos
 * being true, so every other field must be passed.
 */
package stone.providers.model.auth.payment

data class DeviceInfo(
    val applicationVersion: String,
    val mobileDataInfo: MobileDataInfo? = null,
    val connectionTypeEnum: ConnectionTypeEnum?,
    val carrierName: String?,
    val simSerialNumber: String?,
    val networkUsage: NetworkUsage,
    val batteryPercentage: String?,
    val manufacturer : String,
    val model : String,
    val serialNumber : String,
    val platformVersion : String,
    val osVersion : String,
    val isPos: Boolean = true
)
