package stone.exception

/**
 * The connection to the pinpad broke and could not be restored. Unchecked, since any provider
 * step that talks to a device may end with it.
 */
class DeviceConnectionAbortedException(message: String? = null) : RuntimeException(message)
