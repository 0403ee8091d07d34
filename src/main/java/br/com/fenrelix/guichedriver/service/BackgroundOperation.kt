/*
 * Runs a fixed sequence of background synchronization jobs and folds their outcomes into one
 * Boolean. run() builds, at subscription time, one Observable per job and concatenates them, so
 * each job starts only after the previous one completes. Every job yields Boolean values, either
 * directly or mapped from a result status, and all values are ANDed together. Any job that errors
 * ends the whole chain with that error, and the jobs after it never run. Each job only adds
 * logging around the Observable it gets from its collaborator.
 */
package br.com.fenrelix.guichedriver.service

import android.content.Context
import android.util.Log
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.sellticket.batchsale.BatchTicketDataManager
import br.com.fenrelix.guichedriver.shared.UsersManager
import br.com.fenrelix.guichedriver.shared.boarding.SyncPassengersOperation
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBackManager
import br.com.fenrelix.guichedriver.shared.payment.ReversePaymentOperation
import br.com.fenrelix.guichedriver.shared.tracking.TrackingDataOperation
import br.com.fenrelix.guichedriver.shared.transmit.TransmitResult
import br.com.fenrelix.guichedriver.shared.transmit.TransmitTicketsOperation
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * All work subscribes on subscribeScheduler, which defaults to the RxJava IO scheduler, so callers
 * may observe the result on another thread.
 */
class BackgroundOperation(private val context: Context, private val subscribeScheduler: Scheduler = Schedulers.io()) {

    companion object {
        private const val TAG: String = "BackgroundService"
    }

    fun run(): Observable<Boolean> {
        // defer postpones building the job Observables, including the travel query in
        // synchronizePassengers, until subscription, so that work happens on subscribeScheduler
        // and is redone on each subscription.
        return Observable.defer {
            // concat preserves this order. reduce combines every emitted value, so one false
            // anywhere makes the result false. For example, true, false, true gives
            // true&&false=false, then false&&true=false.
            Observable.concat(
                transmitTickets(),
                synchronizePassengers(),
                transmitTrackingData(),
                revertPayments(),
                verifyUsersUpdate(),
                downloadBatchSales(),
                updateInvalidBatchSales(),
                updateExpiredBatchSales(),
                verifySendLog()
            ).reduce { t1, t2 -> t1 && t2 }
        }.subscribeOn(subscribeScheduler)
    }

    /**
     * Reports success as the sendFile flag of the log upload result.
     */
    private fun verifySendLog(): Observable<Boolean> {
        return LogBackManager(context).startService()
            .doOnSubscribe {
                Log.d(TAG, "Synchronizing Log")
            }
            .doOnNext { result ->
                Log.d(TAG, "Received result from sync Log: ${result.sendFile}")
            }
            .doOnError { e ->
                Log.e(TAG, "Error during sync Log: ${e.message}", e)
            }
            .map {
                it.sendFile
            }
    }

    /**
     * Counts a run as successful only when transmitResult equals TransmitResult.SUCCESS. Any other
     * result maps to false but does not stop the later jobs.
     */
    private fun transmitTickets(): Observable<Boolean> {
        return TransmitTicketsOperation(false, true)
            .transmit()
            .doOnSubscribe {
                Log.d(TAG, "Transmitting non-transmitted tickets")
            }
            .doOnNext { result ->
                Log.d(TAG, "Received result from transmit ticket operation: $result")
            }
            .doOnError { e ->
                Log.e(TAG, "Error during ticket transmission: ${e.message}", e)
            }
            .map {
                it.transmitResult == TransmitResult.SUCCESS
            }
    }

    /**
     * Maps the user update result to true only for UsersManager.Status.SUCCESS.
     */
    private fun verifyUsersUpdate(): Observable<Boolean> {
        return UsersManager()
            .verifyUsersUpdate()
            .doOnSubscribe {
                Log.d(TAG, "Synchronizing users")
            }
            .doOnNext { result ->
                Log.d(TAG, "Received result from sync users operation: $result")
            }
            .doOnError { e ->
                Log.e(TAG, "Error during sync users: ${e.message}", e)
            }
            .map {
                it.status == UsersManager.Status.SUCCESS
            }
    }

    private fun synchronizePassengers(): Observable<Boolean> {
        // A single SyncPassengersOperation instance is shared by the per-travel Observables built
        // below.
        val syncPassengersOperation = SyncPassengersOperation(true);

        // findAll returns a collection here, so this is a Kotlin list map that builds one
        // Observable per stored travel.
        return TravelRepository().findAll(Travel::class.java)
            .map {
                syncPassengersOperation
                    .synchronize(it.primaryKey)
                    .doOnSubscribe {
                        // Inside this lambda, it still refers to the travel, because doOnSubscribe
                        // takes no argument. In doOnNext below, it is the sync result.
                        Log.d(TAG, "Synchronizing passengers from travel with pk ${it.primaryKey}")
                    }
                    .doOnNext {
                        Log.d(TAG, "Received result from sync passengers operation: $it")
                    }
                    .doOnError { e ->
                        Log.e(TAG, "Error during ticket transmission: ${e.message}", e)
                    }
            }
            .let {
                // With no stored travels, this job emits true, so an empty database does not make
                // the overall result false. Otherwise the per-travel syncs run one after another
                // and are ANDed.
                if (it.isNotEmpty()) {
                    Observable.concat(it)
                        .reduce { t1, t2 -> t1 && t2 }
                } else {
                    Observable.just(true)
                }
            }
    }

    /**
     * Passes the reversal operation's Boolean through unchanged. An error is only logged here and
     * still propagates, ending run().
     */
    private fun revertPayments(): Observable<Boolean> {
        return ReversePaymentOperation(context)
            .reverse()
            .doOnSubscribe {
                Log.d(TAG, "Reversing pendent payments with card")
            }
            .doOnNext {
                Log.d(TAG, "Received result from reverting operation: $it")
            }
            .doOnError {
                Log.d(TAG, "Error on reversing pendent payments: ${it.message}")
            }
    }

    /**
     * Emits the downloader's Boolean unchanged. downloadBatchSales, updateInvalidBatchSales and
     * updateExpiredBatchSales each create their own BatchTicketDataManager.
     */
    private fun downloadBatchSales(): Observable<Boolean> {
        return BatchTicketDataManager()
            .downloadBatchSales()
            .doOnSubscribe {
                Log.d(TAG, "Downloading batch sales page if available")
            }
            .doOnNext {
                Log.d(TAG, "Batch sales page downloaded and saved")
            }
            .doOnError {
                Log.d(TAG, "Error on downloading batch sales")
            }
    }

    /**
     * Runs after the batch sales download in the concat order, and its Boolean joins the overall
     * AND.
     */
    private fun updateInvalidBatchSales(): Observable<Boolean> {
        return BatchTicketDataManager()
            .updateInvalidTickets()
            .doOnSubscribe {
                Log.d(TAG, "Updating batch sales if necessary")
            }
            .doOnNext {
                Log.d(TAG, "Batch sales updated")
            }
            .doOnError {
                Log.d(TAG, "Error on updating batch sales")
            }
    }

    private fun updateExpiredBatchSales(): Observable<Boolean> {
        return BatchTicketDataManager()
            .updateExpiredBatchTickets()
            .doOnSubscribe {
                Log.d(TAG, "Deleting expired batch sales")
            }
            .doOnNext {
                Log.d(TAG, "Expired batch sales deleted")
            }
            .doOnError {
                Log.d(TAG, "Error on deleting expired batch sales")
            }
    }

    /**
     * Returns the tracking operation's Boolean stream directly, with no mapping. Errors are logged
     * and then propagate.
     */
    private fun transmitTrackingData(): Observable<Boolean> {
        return TrackingDataOperation()
            .transmit()
            .doOnSubscribe {
                Log.d(TAG, "Transmitting non-transmitted tracking data")
            }
            .doOnNext { result ->
                Log.d(TAG, "Received result from transmit tracking data operation: $result")
            }
            .doOnError { e ->
                Log.e(TAG, "Error during tracking data transmission: ${e.message}", e)
            }

    }

}
