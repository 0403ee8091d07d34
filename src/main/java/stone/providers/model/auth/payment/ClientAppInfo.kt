package stone.providers.model.auth.payment

/**
 * The client app: its package name and version (a free-form String).
 */
data class ClientAppInfo(
    val packageName: String,
    val version: String
)
