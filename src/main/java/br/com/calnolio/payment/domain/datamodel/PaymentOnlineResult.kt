package br.com.calnolio.payment.domain.datamodel

/**
 * The host's answer handed back to the terminal after online processing: the outcome, the
 * authoriser's action code, the authorisation code and the issuer scripts (EMV tag data) for the
 * card.
 */
class PaymentOnlineResult private constructor(
    val onlineResult: OnlineResultEnum,
    val resultCode: String?,
    val authorizationCode: String?,
    val issuerScripts: String?
) {

    enum class OnlineResultEnum {
        APPROVED,
        DENIED,
        FAILED
    }

    /**
     * Host communication status as the kernel takes it: 0 when the host answered, 1 when it did
     * not.
     */
    val hostCommunicationStatus: Int
        get() = if (onlineResult == OnlineResultEnum.FAILED) 1 else 0

    /**
     * Who decided: 0 approved by the issuer, 1 denied by the issuer, 2 no decision (failure).
     */
    val emitterType: Int
        get() = when (onlineResult) {
            OnlineResultEnum.APPROVED -> 0
            OnlineResultEnum.DENIED -> 1
            OnlineResultEnum.FAILED -> 2
        }

    /**
     * The two-character authorisation response code for the card (EMV tag 8A).
     */
    val authorizationResponseCode: String
        get() = when (onlineResult) {
            OnlineResultEnum.APPROVED -> "00"
            OnlineResultEnum.DENIED -> "05"
            OnlineResultEnum.FAILED -> "  "
        }

    val byte55Len: Int
        get() = (issuerScripts?.length ?: 0) / 2

    val rufLen: Int
        get() = 0

    override fun toString(): String =
        "PaymentOnlineResult(onlineResult=$onlineResult, resultCode=$resultCode, authorizationCode=$authorizationCode)"

    class PaymentOnlineResultBuilder internal constructor() {
        var onlineResult: OnlineResultEnum? = null
            private set
        private var resultCode: String? = null
        private var authorizationCode: String? = null
        private var issuerScripts: String? = null

        fun onlineResult(onlineResult: OnlineResultEnum) = apply { this.onlineResult = onlineResult }
        fun resultCode(resultCode: String?) = apply { this.resultCode = resultCode }
        fun authorizationCode(authorizationCode: String?) = apply { this.authorizationCode = authorizationCode }
        fun issuerScripts(issuerScripts: String?) = apply { this.issuerScripts = issuerScripts }

        /**
         * A result with no outcome set is a failure.
         */
        fun build(): PaymentOnlineResult =
            PaymentOnlineResult(onlineResult ?: OnlineResultEnum.FAILED, resultCode, authorizationCode, issuerScripts)
    }

    companion object {
        @JvmStatic
        fun builder(): PaymentOnlineResultBuilder = PaymentOnlineResultBuilder()
    }
}
