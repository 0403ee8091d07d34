/*
 * Runs the batch-ticket download screen. At start it offers a download only when the expected
 * ticket count differs from the count already saved. Once the user confirms, a polling loop
 * fetches one batch at a time, each starting from the last ticket id returned. The loop and each
 * batch request share the downloaded count, the in-flight flag and the last id. Cancel, error and
 * completion each tell the view and clear the polling subscription.
 */
package br.com.fenrelix.guichedriver.main.download

import br.com.fenrelix.guichedriver.sellticket.batchsale.BatchTicketDataManager
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * A null ticketsAmount makes hasToFinishDownloads true, so polling ends after its first tick.
 * isRequestCompleted starts true so that first tick can start a request.
 */
class DownloadBatchTicketsPresenter(private val view: DownloadBatchTicketsContract.View,
                                    private val ticketsAmount: Long?,
                                    private val batchTicketDataManager: BatchTicketDataManager = BatchTicketDataManager(),
                                    private val analytics: Analytics = Analytics.default,
                                    private val subscriberScheduler: Scheduler = Schedulers.io(),
                                    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
                                    private var isRequestCompleted: Boolean = true,
                                    private var ticketsDownloaded: Long = 0,
                                    private val log: LogBack = LogBack(DownloadBatchTicketsPresenter::class.java)) : DownloadBatchTicketsContract.Presenter {

    private val compositeSubscription: CompositeSubscription = CompositeSubscription()

    private var downloadSubscription: Subscription? = null

    companion object {
        private const val DELAY_DOWNLOAD_TIME = 8L
    }

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        val availableTickets = batchTicketDataManager.getAmountOfTicketsSaved()
        // For example, an amount of 50 with 50 saved gives 0, so no download is offered; any other
        // difference, or a null amount, shows the confirmation.
        if (ticketsAmount != null && ticketsAmount - availableTickets == 0L) {
            view.showDownloadNotAvailable()
        } else {
            view.showDownloadConfirmation()
        }
    }

    override fun onCancelSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showDownloadCanceled(ticketsDownloaded.toString())
        compositeSubscription.clear()
        // The batch request is not held in compositeSubscription, so it must be unsubscribed
        // separately; resetting the flag lets a later download start a fresh request.
        downloadSubscription?.unsubscribe()
        isRequestCompleted = true
    }

    private fun onError() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showErrorOnDownloadMessage()
        compositeSubscription.clear()
    }

    private fun onCompleted() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showDownloadFinished()
        compositeSubscription.clear()
    }

    override fun onDownloadSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.MAIN, Analytics.Event.DOWNLOAD_BATCH_SALES_REQUESTED)
        var lastTicketId: Long = batchTicketDataManager.getLastTicketId()

        // Polls every DELAY_DOWNLOAD_TIME seconds until all tickets are downloaded
        val subscription = Observable.just(hasToFinishDownloads())
                .repeatWhen {
                    it.delay(DELAY_DOWNLOAD_TIME, TimeUnit.SECONDS)
                }
                .takeUntil {
                    // takeUntil passes the current tick downstream before completing, so the tick
                    // that meets the target still reaches doOnNext.
                    hasToFinishDownloads()
                }
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnNext {
                    // Ticks that arrive while a request is still running do nothing, so at most
                    // one batch request is in flight.
                    if (isRequestCompleted) {
                        isRequestCompleted = false
                        downloadSubscription = batchTicketDataManager.downloadBatchSales(lastTicketId)
                                .subscribe(
                                        {
                                            ticketsDownloaded = batchTicketDataManager.getAmountOfTicketsSaved()
                                            view.updateTicketDownloadAmount(ticketsDownloaded.toString())
                                            // The next batch resumes after this id, and a null id
                                            // restarts from 0.
                                            lastTicketId = it ?: 0L
                                            isRequestCompleted = true
                                        },
                                        {
                                            isRequestCompleted = true
                                            onError()
                                        })
                    }
                }.doOnSubscribe {
                    view.showDownloading()
                }.doOnCompleted {
                    onCompleted()
                }.subscribe({}, {
                    onError()
                })
        compositeSubscription.add(subscription)
    }

    private fun hasToFinishDownloads(): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // ticketsDownloaded changes only after a successful batch, so the loop ends once the saved
        // count reaches the amount.
        return ticketsAmount == null || ticketsDownloaded >= ticketsAmount
    }
}
