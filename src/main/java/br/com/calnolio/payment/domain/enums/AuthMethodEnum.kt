package br.com.calnolio.payment.domain.enums

/**
 * How the terminal verified the cardholder: no verification, bypassed, PIN checked by the card
 * (offline), PIN sent to the issuer (online), verified on the cardholder's device, or signature.
 */
enum class AuthMethodEnum {
    NONE,
    BYPASS,
    OFFLINE,
    ONLINE,
    ON_DEVICE,
    SIGNATURE
}
