/*
 * Drives one service travel's synchronization: it checks whether a sync is possible, subscribes to
 * the operation's result and routes success or failure to the view. Each attempt stamps a start
 * time so the success and failure analytics events carry a duration. All subscriptions share one
 * CompositeSubscription, which destroy releases. initialize must be called once to start, and
 * tryAgain repeats the same flow.
 */
package br.com.fenrelix.guichedriver.synchronization

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.SYNC_CANCELLED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.SYNC_FAIL
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.SYNC_SCREEN_SHOWN
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.SYNC_SUCCESS
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.SYNC_TRY_AGAIN_REQUESTED
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property.DURATION
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack

import rx.subscriptions.CompositeSubscription

/**
 * The defaults supply the real clock in seconds, the default analytics, a logger and the response
 * formatter, and callers can replace them.
 */
class SyncPresenter(
    private val view: SyncContract.View,
    private val syncOperation: SyncOperation,
    private val serviceTravelId: Long,
    private val serviceTravelDepartureDate: String,
    private val currentTimeFactory: (() -> Long) = { System.currentTimeMillis() / 1000 },
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(SyncPresenter::class.java),
    private val responseMessage: ResponseMessage = ResponseMessage()

) : SyncContract.Presenter {

    // Start of the current attempt in the clock's units, overwritten by every attempt.
    private var beginSynchronizationTime = 0L
    // Once unsubscribed in destroy, RxJava 1 unsubscribes anything added later at once, so a late
    // retry cannot deliver results.
    private val compositeSubscription = CompositeSubscription()

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(SYNC_SCREEN_SHOWN)
        doSynchronization()
    }

    override fun tryAgain() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(SYNC_TRY_AGAIN_REQUESTED)

        doSynchronization()
    }

    override fun cancelled() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(SYNC_CANCELLED)
    }

    override fun destroy() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        compositeSubscription.unsubscribe()
    }

    private fun doSynchronization() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Stamped before canSync, but a duration is logged only when a synchronize result or error
        // arrives.
        beginSynchronizationTime = currentTimeFactory()

        // When canSync is false, no subscription is made and no success or failure event is
        // logged, and the view only shows the no-travels message.
        if (syncOperation.canSync(serviceTravelId)) {

            // Every retry adds another subscription to the same composite, and earlier ones stay
            // held until destroy.
            compositeSubscription.add(
                    syncOperation.synchronize(serviceTravelId, serviceTravelDepartureDate)
                            .subscribe(
                                    { result ->
                                        if (result.success) {
                                            logWithDuration(SYNC_SUCCESS)
                                            view.synchronizedWithSuccess()
                                        } else {
                                            logWithDuration(SYNC_FAIL)
                                            // A completed but unsuccessful result passes its own
                                            // error set and the formatted server response to the
                                            // view.
                                            view.showSynchronizationFail(result.errors,
                                                    responseMessage.convertResponseToString(result.response))
                                        }
                                    },
                                    { error ->
                                        log.exception(error)
                                        // A thrown error has no structured errors, so the view
                                        // gets an empty set and only the application error text
                                        // built from the exception message.
                                        logWithDuration(SYNC_FAIL)
                                        view.showSynchronizationFail(emptySet(),
                                                responseMessage.getErrorApplication(error.message))
                                    }
                            )
            )
        } else {
            view.showNoTravelsMessage()
        }


    }

    // region Analytics

    private fun log(event: Analytics.Event) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Group.SYNC, event)
    }

    private fun logWithDuration(event: Analytics.Event) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // DURATION is now minus the attempt's start, e.g. a start at 1000 and a result at 1007
        // gives 7 with the default seconds clock.
        analytics.log(Group.SYNC, event, mapOf(
                DURATION to (
                    currentTimeFactory() - beginSynchronizationTime
                )
        ))
    }

    // endregion

}
