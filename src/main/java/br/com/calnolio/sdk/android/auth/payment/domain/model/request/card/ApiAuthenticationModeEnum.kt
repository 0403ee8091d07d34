package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card

/**
 * How the cardholder was verified; value is the AuthntcnMtd code sent.
 */
enum class ApiAuthenticationModeEnum(val value: String) {
    BYPASS("BYPS"),
    OFFLINE_PIN("FPIN"),
    ONLINE_PIN("NPIN"),
    PAPER_SIGNATURE("PPSG"),
    SIGNATURE_CAPTURE("CPSG")
}
