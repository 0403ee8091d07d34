package br.com.calnolio.sdk.android.transport.domain.request

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 *  SimpleThreadFactory
 * Factory to create threads for the ThreadPoolExecutor.
 * This factory creates named daemon threads with normal priority.
 */
class SimpleThreadFactory : ThreadFactory {

    /**
     * Shared by every factory instance, so each new factory gets a distinct pool number.
     */
    companion object {
        // Class-level counter to assign unique pool numbers.
        private val poolNumber = AtomicInteger(1)
    }

    // ThreadGroup for all threads created by this factory.
    private val group: ThreadGroup = Thread.currentThread().threadGroup

    // Counter to number individual threads within the pool.
    private val threadNumber = AtomicInteger(1)

    // Thread name prefix for easier debugging.
    private val namePrefix = "sdk-http-${poolNumber.getAndIncrement()}-thread-"

    /**
     *  getThreadName
     * Returns a new thread name based on the pool and thread number.
     */
    private fun getThreadName(): String {
        // For the first factory, names run "sdk-http-1-thread-1", "sdk-http-1-thread-2", and so
        // on.
        return namePrefix + threadNumber.getAndIncrement()
    }

    /**
     *  newThread
     * Creates a new daemon thread with normal priority and a unique name.
     * Daemon threads do not prevent the application from exiting.
     */
    override fun newThread(runnable: Runnable): Thread {
        // A stack size of 0 asks for the platform default. New threads inherit daemon status and
        // priority from the caller, so both are reset.
        return Thread(group, runnable, getThreadName(), 0).apply {
            isDaemon = true
            if (priority != Thread.NORM_PRIORITY) priority = Thread.NORM_PRIORITY
        }
    }
}
