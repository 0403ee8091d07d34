package stone.providers.model.auth.payment

/**
 * Internal to this module; version is kept as a free-form String.
 */
internal data class ClientAppInfo(
    val packageName: String,
    val version: String
)
