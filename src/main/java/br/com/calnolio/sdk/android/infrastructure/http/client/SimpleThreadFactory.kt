/*
 * Creates daemon threads at normal priority for the HTTP client executor. Each thread is named
 * from a pool number for the factory and a thread counter kept by that factory.
 */
package br.com.calnolio.sdk.android.infrastructure.http.client

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class SimpleThreadFactory : ThreadFactory {

    companion object {
        private val poolNumber = AtomicInteger(1)
    }

    private val group: ThreadGroup = Thread.currentThread().threadGroup
    private val threadNumber = AtomicInteger(1)
    /**
     * This is evaluated once per factory instance. The first factory names its threads
     * async-http-client-1-thread-1, -2 and so on, and the second factory uses pool number 2.
     */
    private val namePrefix = "async-http-client-${poolNumber.getAndIncrement()}-thread-"

    private fun getThreadName(): String {
        return namePrefix + threadNumber.getAndIncrement()
    }

    override fun newThread(runnable: Runnable): Thread {
        return Thread(group, runnable, getThreadName(), 0).also {
            it.isDaemon = true

            if (it.priority != Thread.NORM_PRIORITY) {
                it.priority = Thread.NORM_PRIORITY
            }
        }
    }
}
