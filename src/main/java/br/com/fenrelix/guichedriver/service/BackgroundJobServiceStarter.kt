package br.com.fenrelix.guichedriver.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import br.com.fenrelix.guichedriver.shared.log.LogBack
import java.util.concurrent.TimeUnit

/**
 * Schedules BackgroundJobService. The periodic job is scheduled once and kept across calls, so
 * calling start on every screen resume does not push its next run further away. start(true) also
 * asks for one extra run as soon as the network allows.
 */
class BackgroundJobServiceStarter(
    private val context: Context,
    private val jobScheduler: JobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler,
    private val log: LogBack = LogBack(BackgroundJobServiceStarter::class.java)
) {

    companion object {
        const val PERIODIC_JOB_ID = 1001
        const val IMMEDIATE_JOB_ID = 1002

        /**
         * JobScheduler does not run periodic jobs more often than every 15 minutes.
         */
        private val PERIODIC_INTERVAL_MS = TimeUnit.MINUTES.toMillis(15)
    }

    fun start(runNow: Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        if (jobScheduler.allPendingJobs.none { it.id == PERIODIC_JOB_ID }) {
            jobScheduler.schedule(
                JobInfo.Builder(PERIODIC_JOB_ID, ComponentName(context, BackgroundJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(PERIODIC_INTERVAL_MS)
                    .build()
            )
        }

        if (runNow) {
            jobScheduler.schedule(
                JobInfo.Builder(IMMEDIATE_JOB_ID, ComponentName(context, BackgroundJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build()
            )
        }
    }
}
