/*
 * Counts ICC card-read attempts and decides when to switch from the ICC step to the MAG step,
 * reporting each decision both as a FallbackResponse and through an optional listener. A single
 * shared instance holds the step, the attempt count and a running flag. handleFallbackFlow sends
 * each attempt through a PublishSubject to two filtered subscriptions, while
 * handleFallbackFlowAndReturnResponse handles the attempt directly and returns the response. Each
 * step also starts a timer of defaultTimeoutInSeconds. When that timer fires, or stopFallbackFlow
 * is called, finishFallbackFlow resets all state and drops the listener.
 */
package stone.controllers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Class responsible for managing Fallback flow if needed.
 */
class FallbackControllerImpl private constructor(private val defaultTimeoutInSeconds: Int): FallbackController {

    /**
     * Only handleFallbackFlow emits here. A PublishSubject delivers only to current subscribers,
     * so the subscriptions must exist before the first emission.
     */
    private val cardReadAttemptTypeStream = PublishSubject.create<ReadAttemptType>()
    /**
     * Cleared rather than disposed in finishFallbackFlow, so the same container can hold the next
     * run's subscriptions.
     */
    private val cardReadAttemptsCompositeDisposable = CompositeDisposable()

    private var iccTimerDisposable: Disposable? = null
    private var magTimerDisposable: Disposable? = null

    /**
     * Starts at ICC_STEP and returns to it on every finish. It becomes MAG_STEP only after the
     * third ICC attempt.
     */
    private var fallbackStep = FallbackController.FallbackStep.ICC_STEP
    private var iccAttempts: Int = 0
    /**
     * Set on the first ICC attempt of a run and cleared only by finishFallbackFlow.
     */
    private var isFallbackControlRunning = false

    private enum class ReadAttemptType { ICC, MAG }

    private var fallbackListener: FallbackController.FallbackListener? = null

    companion object {
        @JvmStatic
        private var instance: FallbackControllerImpl? = null

        /**
         * Method used to instantiate a new object if needed.
         * The default timeout set if you're using this method is 60 seconds.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(defaultTimeoutInSeconds: Int = 60): FallbackControllerImpl {
            // This check is not synchronized, and only the first call's timeout is used. For
            // example, getInstance(30) followed by getInstance(90) leaves the timeout at 30.
            if (this.instance == null) {
                this.instance = FallbackControllerImpl(defaultTimeoutInSeconds)
            }
            return this.instance!!
        }
    }

    @Synchronized
    override fun handleFallbackFlow(isAnIccTransaction: Boolean) {
        // A MAG read while no flow is running is ignored. The first ICC read sets up the
        // subscriptions and the timer before emitting, so its own emission is received.
        val currReadAttemptType = if (isAnIccTransaction) ReadAttemptType.ICC else ReadAttemptType.MAG
        if (isNotInFallback()) {
            if (currReadAttemptType == ReadAttemptType.MAG) return
            configureCardReadAttemptsSubscriptions()
            configureIccAttemptsTimer()
            isFallbackControlRunning = true
        }
        // Subscribers run on this thread while the lock is held, since no scheduler is applied.
        cardReadAttemptTypeStream.onNext(currReadAttemptType)
    }

    @Synchronized
    override fun handleFallbackFlowAndReturnResponse(isAnIccTransaction: Boolean): FallbackController.FallbackResponse {
        val currReadAttemptType = if (isAnIccTransaction) ReadAttemptType.ICC else ReadAttemptType.MAG
        // This path never creates the stream subscriptions and only starts the ICC timer. An
        // attempt that does not match the current step returns UNKNOWN and leaves the state
        // unchanged.
        if (isNotInFallback() && currReadAttemptType == ReadAttemptType.ICC) {
            configureIccAttemptsTimer()
            isFallbackControlRunning = true
        }
        return if (currReadAttemptType == ReadAttemptType.ICC && this.fallbackStep == FallbackController.FallbackStep.ICC_STEP) {
            handleIccReadAttempt()
        } else if (currReadAttemptType == ReadAttemptType.MAG && this.fallbackStep == FallbackController.FallbackStep.MAG_STEP) {
            retryTransaction()
        } else FallbackController.FallbackResponse.UNKNOWN
    }

    @Synchronized
    override fun stopFallbackFlow() {
        finishFallbackFlow()
    }

    /**
     * True from the third ICC attempt until the flow is finished.
     */
    override fun isCurrentlyInFallback(): Boolean =
        this.getFallbackStep() == FallbackController.FallbackStep.MAG_STEP

    override fun fallbackStartingOrStarted(): Boolean =
            this.isFallbackControlRunning

    override fun getFallbackStep(): FallbackController.FallbackStep = this.fallbackStep

    override fun getDefaultTimeout(): Int = this.defaultTimeoutInSeconds

    override fun setFallbackListener(fallbackListener: FallbackController.FallbackListener?) {
        this.fallbackListener = fallbackListener
    }

    override fun removeFallbackListener(fallbackListener: FallbackController.FallbackListener?) {
        // The listener is cleared only when the caller passes the one currently set, so an older
        // listener cannot remove a newer one.
        if (this.fallbackListener == fallbackListener) cleanListener()
    }

    private fun configureCardReadAttemptsSubscriptions() {
        val iccDisposable = cardReadAttemptTypeStream.filter { it == ReadAttemptType.ICC }.doOnNext {
            // Throwing here ends this subscription with an error, which is reported to the
            // listener as fallbackFlowFinishedWithError.
            if (fallbackStep != FallbackController.FallbackStep.ICC_STEP) throw FallbackController.InvalidCardModeException()
        }.subscribeBy(onError = {
            this.fallbackFlowFinishedWithError()
        }, onNext = {
            handleIccReadAttempt()
        })
        val magDisposable = cardReadAttemptTypeStream.filter { it == ReadAttemptType.MAG }.doOnNext {
            if (fallbackStep != FallbackController.FallbackStep.MAG_STEP) throw FallbackController.InvalidCardModeException()
        }.subscribeBy(onError = {
            this.fallbackFlowFinishedWithError()
        }, onNext = {
            retryTransaction()
        })
        cardReadAttemptsCompositeDisposable.addAll(iccDisposable, magDisposable)
    }

    private fun handleIccReadAttempt(): FallbackController.FallbackResponse {
        // Worked through: attempt 1 returns ON_FALLBACK_CONTROLLER_RUN, attempt 2 returns
        // RETRY_TRANSACTION, and attempt 3 switches to MAG_STEP, starts the MAG timer and returns
        // ON_FALLBACK_START.
        this.iccAttempts++
        return if (this.iccAttempts >= 3) {
            this.fallbackStep = FallbackController.FallbackStep.MAG_STEP
            configureMagAttemptsTimer()
            onFallbackStart()
        } else {
           if (iccAttempts == 1) this.onFallbackControllerRun() else this.retryTransaction()
        }
    }

    private fun configureIccAttemptsTimer() {
        // The timer starts once, at the first ICC attempt, and later attempts do not restart it.
        // It counts the whole ICC step.
        iccTimerDisposable = Observable.timer(defaultTimeoutInSeconds.toLong(), TimeUnit.SECONDS).filter {
            isFallbackControlRunning
        }.filter { fallbackStep == FallbackController.FallbackStep.ICC_STEP }    .subscribeBy(onError =  {
            this.fallbackFlowFinishedWithError()
        }, onNext =  {
            synchronized(this) {
                // The checks are repeated under the lock because the filters above ran without it,
                // and the flow may have finished or changed step since then.
                if (!isFallbackControlRunning || fallbackStep != FallbackController.FallbackStep.ICC_STEP) return@synchronized
                if (this.iccAttempts >= 3) {
                    this.fallbackStep = FallbackController.FallbackStep.MAG_STEP
                    this.configureMagAttemptsTimer()
                    this.onFallbackStart()
                } else {
                    // The listener is told about the timeout before finishFallbackFlow clears it.
                    this.iccAttemptsTimeout()
                    this.finishFallbackFlow()
                }
            }
        })
    }

    private fun configureMagAttemptsTimer() {
        // The ICC timer is cancelled so it cannot end the flow, and the MAG step gets a full new
        // timeout.
        disposeIfPossible(iccTimerDisposable)
        magTimerDisposable = Observable.timer(defaultTimeoutInSeconds.toLong(), TimeUnit.SECONDS).filter {
            isFallbackControlRunning
        }.filter { fallbackStep == FallbackController.FallbackStep.MAG_STEP }.subscribeBy(onError =  {
            this.fallbackFlowFinishedWithError()
        }, onNext =  {
            synchronized(this) {
                if (!isFallbackControlRunning || fallbackStep != FallbackController.FallbackStep.MAG_STEP) return@synchronized
                // As with the ICC timer, the callback runs before the reset that removes the
                // listener.
                this.magAttemptsTimeout()
                this.finishFallbackFlow()
            }
        })
    }

    private fun finishFallbackFlow() {
        // Called from stopFallbackFlow and both timer callbacks, and always while holding this
        // object's lock.
        cardReadAttemptsCompositeDisposable.clear()
        iccTimerDisposable?.let { disposeIfPossible(it) }
        magTimerDisposable?.let { disposeIfPossible(it) }
        isFallbackControlRunning = false
        iccAttempts = 0
        fallbackStep = FallbackController.FallbackStep.ICC_STEP
        // Every finish drops the listener, so a caller must set it again for the next flow.
        cleanListener()
    }

    private fun onFallbackControllerRun(): FallbackController.FallbackResponse {
        this.fallbackListener?.onFallbackControllerRun()
        return FallbackController.FallbackResponse.ON_FALLBACK_CONTROLLER_RUN
    }

    private fun retryTransaction(): FallbackController.FallbackResponse {
        this.fallbackListener?.retryTransaction()
        return FallbackController.FallbackResponse.RETRY_TRANSACTION
    }

    private fun onFallbackStart(): FallbackController.FallbackResponse {
        this.fallbackListener?.onFallbackStart()
        return FallbackController.FallbackResponse.ON_FALLBACK_START
    }

    private fun iccAttemptsTimeout(): FallbackController.FallbackResponse {
        this.fallbackListener?.iccAttemptsTimeout()
        return FallbackController.FallbackResponse.ICC_ATTEMPTS_TIMEOUT
    }

    private fun magAttemptsTimeout(): FallbackController.FallbackResponse {
        this.fallbackListener?.magAttemptsTimeout()
        return FallbackController.FallbackResponse.MAG_ATTEMPTS_TIMEOUT
    }

    private fun fallbackFlowFinishedWithError(): FallbackController.FallbackResponse {
        this.fallbackListener?.fallbackFlowFinishedWithError()
        return FallbackController.FallbackResponse.FALLBACK_FLOW_FINISHED_WITH_ERROR
    }

    /**
     * A null disposable counts as already disposed, so disposeIfPossible does nothing with it.
     */
    private fun isNotDisposed(disposable: Disposable?) = disposable?.let {
        !it.isDisposed
    } ?: run {
        false
    }

    private fun disposeIfPossible(disposable: Disposable?) {
        if (isNotDisposed(disposable)) {
            disposable?.dispose()
        }
    }

    private fun isNotInFallback() =
            !this.isFallbackControlRunning

    private fun cleanListener() {
        this.fallbackListener = null
    }

}
