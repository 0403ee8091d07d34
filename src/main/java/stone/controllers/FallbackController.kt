package stone.controllers

/**
 * Controls the fallback from chip to magnetic stripe: after failed chip reads the card may be
 * swiped, for a limited time.
 */
interface FallbackController {

    fun handleFallbackFlow(isAnIccTransaction: Boolean)
    fun handleFallbackFlowAndReturnResponse(isAnIccTransaction: Boolean): FallbackResponse
    fun stopFallbackFlow()
    fun isCurrentlyInFallback(): Boolean
    fun fallbackStartingOrStarted(): Boolean
    fun getFallbackStep(): FallbackStep
    fun getDefaultTimeout(): Int
    fun setFallbackListener(fallbackListener: FallbackListener?)
    fun removeFallbackListener(fallbackListener: FallbackListener?)

    /**
     * Told what the fallback flow decided.
     */
    interface FallbackListener {
        fun onFallbackControllerRun()
        fun retryTransaction()
        fun onFallbackStart()
        fun iccAttemptsTimeout()
        fun magAttemptsTimeout()
        fun fallbackFlowFinishedWithError()
    }

    enum class FallbackResponse {
        ON_FALLBACK_CONTROLLER_RUN,
        RETRY_TRANSACTION,
        ON_FALLBACK_START,
        ICC_ATTEMPTS_TIMEOUT,
        MAG_ATTEMPTS_TIMEOUT,
        FALLBACK_FLOW_FINISHED_WITH_ERROR,
        UNKNOWN
    }

    enum class FallbackStep {
        ICC_STEP,
        MAG_STEP
    }

    /**
     * A card read in a mode the current fallback step does not accept (e.g. a swipe before the
     * fallback started).
     */
    class InvalidCardModeException : RuntimeException("Card read mode not valid in this fallback step")
}
