package br.com.fenrelix.guichedriver.service

import android.app.job.JobParameters
import android.app.job.JobService
import br.com.fenrelix.guichedriver.shared.log.LogBack
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Runs BackgroundOperation once per job. The steps run on the operation's scheduler and the job is
 * finished on the main thread. A run that ends with false (some step had nothing to do or failed)
 * simply waits for the next schedule; a run that ends with an error asks JobScheduler to retry it.
 */
class BackgroundJobService : JobService() {

    private val log = LogBack(BackgroundJobService::class.java)
    private val runningJobs = mutableMapOf<Int, Subscription>()

    override fun onStartJob(params: JobParameters): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val subscription = BackgroundOperation(this)
            .run()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    log.message("Background operation finished, all steps succeeded: $success")
                    finish(params, false)
                },
                { error ->
                    log.exception(error)
                    finish(params, true)
                }
            )

        // The result is delivered through the main thread's queue, so the run is still going here
        // and is kept until it finishes or the system stops it.
        if (!subscription.isUnsubscribed) {
            runningJobs[params.jobId] = subscription
        }
        // The work goes on asynchronously; jobFinished ends it.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Stopped by the system before finishing, so the work is asked to be run again.
        runningJobs.remove(params.jobId)?.unsubscribe()
        return true
    }

    private fun finish(params: JobParameters, needsReschedule: Boolean) {
        runningJobs.remove(params.jobId)
        jobFinished(params, needsReschedule)
    }
}
