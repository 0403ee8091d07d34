package stone.utils.keys

/**
 * The secrets the SDK signs and authenticates its requests with.
 */
enum class StoneKeyType {
    HMAC_KEY,
    HMAC_SALT,
    OWL_EMAIL_KEY
}
