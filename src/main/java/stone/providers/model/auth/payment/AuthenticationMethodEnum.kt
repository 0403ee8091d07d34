package stone.providers.model.auth.payment

/**
 * How the cardholder was verified, as the auth module's payment request names it.
 */
enum class AuthenticationMethodEnum {
    ONLINE_PIN,
    OFFLINE_PIN,
    SIGNATURE_CAPTURE,
    PAPER_SIGNATURE,
    BYPASS
}
