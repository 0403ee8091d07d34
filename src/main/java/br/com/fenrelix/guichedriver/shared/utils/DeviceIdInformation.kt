package br.com.fenrelix.guichedriver.shared.utils

/**
 * Gets the device id information
 */
class DeviceIdInformation {

    companion object {
        val default: DeviceIdInformation by lazy { DeviceIdInformation() }
    }

    /**
     * Must be assigned before the first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceId: String
}
