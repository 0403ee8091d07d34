/*
 * Runs HTTP connect and send work one task at a time on a single-thread executor, and records
 * timing, network and error details in ConnectionEvent and SendEvent objects that are handed to
 * the caller's callbacks. send reuses the cached connection when there is one; otherwise it runs
 * doConnect and sends from that method's completion callback. A failed connect gets one retry
 * against a fallback host, and CONNECTION failures are reported to the ConnectionManager; a failed
 * send reports COMMUNICATION. disconnect sets a shared flag, closes the connection and swaps the
 * executor, so work that fails afterward ends in onAbort rather than onError.
 */
package br.com.calnolio.sdk.android.transport.domain.request

import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectionEvent
import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.infrastructure.connectivity.Connectivity
import br.com.calnolio.sdk.android.infrastructure.helpers.SystemHelper
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.request
import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The executor is a var because disconnect shuts it down and builds a fresh one through
 * executorProvider.
 */
internal class Http(
    private val connectionManager: ConnectionManager,
    private val connectivity: Connectivity = TransportComponent.connectivity,
    private val executorProvider: () -> ExecutorService = {
        Executors.newSingleThreadExecutor(SimpleThreadFactory())
    },
    private var executor: ExecutorService = executorProvider.invoke()
) : HttpContract {

    // Written on the executor thread and also by disconnect on the caller's thread, hence
    // volatile; getOrCreateConnection additionally synchronizes creation.
    @Volatile
    private var connection: Connection? = null
    // Set by disconnect and read-and-cleared in the catch blocks, so a failure caused by a manual
    // disconnect becomes an abort instead of a retry or an error.
    private val disconnectedManually = AtomicBoolean(false)

    override fun connect(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: (List<ConnectionEvent>) -> Unit,
        onError: (Throwable, List<ConnectionEvent>) -> Unit,
        onAbort: (List<ConnectionEvent>) -> Unit
    ) {
        // Queued work runs in submission order; the single event list collects one ConnectionEvent
        // per attempt, including retries.
        executor.execute {
            // Clears a flag left over from an earlier disconnect so this task's failures are not
            // mistaken for aborts.
            disconnectedManually.set(false)

            val connectionEventList = arrayListOf<ConnectionEvent>()

            doConnect(
                queries,
                headers,
                onStart,
                onComplete = { onComplete(connectionEventList) },
                onError = { onError(it, connectionEventList) },
                onAbort = { onAbort(connectionEventList) },
                connectionEventList = connectionEventList
            )
        }
    }

    override fun send(
        requestBody: String,
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: (Response, SendEvent) -> Unit,
        onError: (Throwable, SendEvent) -> Unit,
        onAbort: (SendEvent) -> Unit
    ) {
        logger.debug("send(): waiting to send...")
        logger.debug("send(): Request: $requestBody")

        // The event objects are created on the caller's thread; the list is shared with doConnect
        // so connection attempts made for this send show up inside the sendEvent.
        val sendEvent = SendEvent()
        val connectionEventList = arrayListOf<ConnectionEvent>()
        sendEvent.connectionEventList = connectionEventList

        executor.execute {
            disconnectedManually.set(false)

            if (connection != null) {
                doSend(requestBody,
                    onStart,
                    { onComplete(it, sendEvent) },
                    { onError(it, sendEvent) },
                    { onAbort(sendEvent) }, sendEvent)
            } else {
                // No onStart is passed to doConnect here, so the caller's onStart fires once, from
                // doSend, rather than once per connect attempt.
                doConnect(
                    queries,
                    headers,
                    onComplete = {
                        doSend(requestBody,
                            onStart,
                            { onComplete(it, sendEvent) },
                            { onError(it, sendEvent) },
                            { onAbort(sendEvent) }, sendEvent)
                    },
                    onError = { onError(it, sendEvent) },
                    onAbort = { onAbort(sendEvent) },
                    connectionEventList = connectionEventList
                )
            }
        }
    }

    override fun disconnect() {
        logger.debug("disconnect()")
        // The flag is raised before closing the connection, so the exception that the close
        // provokes on the worker thread is routed to onAbort.
        disconnectedManually.set(true)
        doDisconnect()

        logger.debug("shutdownNow...")
        // Interrupts the running task; tasks still queued are discarded without any callback.
        executor.shutdownNow()
        logger.debug("shutdownNow done")

        // A new executor lets later connect and send calls run after a disconnect.
        executor = executorProvider.invoke()
    }

    override fun addHeader(key: String, value: String) = connectionManager.addHeader(key, value)

    override fun addQuery(key: String, value: String) = connectionManager.addQuery(key, value)

    private fun doConnect(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit = {},
        onComplete: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onAbort: () -> Unit = {},
        attempt: Int = 1,
        isFallback: Boolean = false,
        connectionEventList: MutableList<ConnectionEvent>
    ) {
        // Each attempt appends its own event: if attempt 1 fails and the fallback succeeds, the
        // list holds two events.
        val connectionEvent = ConnectionEvent()
        connectionEventList.add(connectionEvent)

        try {
            logger.debug("doConnect() queries: {}", queries)
            logger.debug("doConnect() headers: {}", headers)
            logger.debug("doConnect() attempt: {}", attempt)

            connectionEvent.hasAnAvailableNetworkInterface = connectivity.isConnected()
            exceptionSafe(onStart)

            connectionEvent.time.begin = SystemHelper.currentTimeMillis
            setConnectionInterface(connectionEvent)
            // Reuses the cached connection if one exists; otherwise a new one is created, with
            // isFallback deciding the host choice inside ConnectionManager.
            getOrCreateConnection(queries, headers, isFallback, connectionEvent).connect()
            connectionEvent.time.end = SystemHelper.currentTimeMillis

            logger.debug("doConnect() connected on attempt: $attempt")
            exceptionSafe(onComplete)
            // A fallback that succeeds still reports a CONNECTION failure, because the primary
            // attempt failed.
            if (isFallback) {
                connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
            }
        } catch (throwable: Throwable) {
            connectionEvent.time.end = SystemHelper.currentTimeMillis
            connectionEvent.error = throwable
            logger.error("doConnect() attempt: $attempt error: ${throwable.message}", throwable)

            // getAndSet consumes the flag, so only the first failure after a disconnect is treated
            // as an abort.
            if (disconnectedManually.getAndSet(false)) {
                connectionEvent.aborted = true
                doDisconnect()
                onAbort()
            } else {
                // The cached connection is dropped before retrying, so the next attempt builds a
                // new fallback connection instead of reusing the broken one.
                doDisconnect()
                tryConnectFallback(
                    queries,
                    headers,
                    onStart,
                    onComplete,
                    onError,
                    onAbort,
                    throwable,
                    attempt,
                    connectionEventList
                )
            }
        }
    }

    private fun setConnectionInterface(connectionEvent: ConnectionEvent) {
        connectivity.getCurrentNetworkItf().let { networkItf ->
            logger.debug("Connecting to Interface: ${networkItf.first} | Carrier: ${networkItf.second}")
            // Either half of the interface/carrier pair may be null; a null half leaves the
            // matching event field unset.
            networkItf.first?.let { connectionEvent.networkInterfaceEnum = it }
            networkItf.second?.let { connectionEvent.carrier = it }
        }
    }

    private fun doSend(
        requestBody: String,
        onStart: () -> Unit,
        onComplete: (Response) -> Unit,
        onError: (Throwable) -> Unit,
        onAbort: () -> Unit,
        sendEvent: SendEvent
    ) {
        logger.debug("doSend(): sending requestBody")

        // If there is no connection, or request yields null, the send is not attempted and onError
        // receives an IllegalStateException, outside exceptionSafe and without recording anything
        // in sendEvent.
        connection?.request(requestBody)?.let { request ->
            try {
                sendEvent.hasAnAvailableNetworkInterface = connectivity.isConnected()
                exceptionSafe(onStart)

                sendEvent.time.begin = SystemHelper.currentTimeMillis
                // Thread.interrupted also clears the interrupt status; it catches a shutdownNow
                // that arrived before the request started.
                if (Thread.interrupted()) throw InterruptedException()
                val response: Response = request.execute()
                sendEvent.time.end = SystemHelper.currentTimeMillis

                exceptionSafe { onComplete(response) }

                logger.debug("send(): response received")
                logger.debug("send(): response status: ${response.status}")
                logger.debug("send(): response body: ${response.contentString}")

                // The connection is closed after every response, so the next send reconnects
                // through doConnect.
                doDisconnect()
            } catch (throwable: Throwable) {
                logger.error("send() error:", throwable)
                sendEvent.time.end = SystemHelper.currentTimeMillis
                sendEvent.error = throwable

                // On abort, disconnect has already closed the connection, and no failure is
                // reported to the ConnectionManager.
                if (disconnectedManually.getAndSet(false)) {
                    onAbort()
                } else {
                    doDisconnect()
                    exceptionSafe { onError(throwable) }
                    connectionManager.onFailure(PriorityHostFailureTypeEnum.COMMUNICATION)
                }
            }
        } ?: onError(IllegalStateException("Connection is null when it certainly shouldn't be"))
    }

    // Nulling the field after closing ensures getOrCreateConnection creates a fresh connection
    // next time.
    private fun doDisconnect() {
        logger.debug("doDisconnect()")
        connection?.disconnect()
        connection = null
    }

    // Synchronized on this Http instance so concurrent callers cannot create two connections and
    // overwrite the field.
    @Throws(IOException::class)
    private @Synchronized fun getOrCreateConnection(
        queries: Map<String, String>,
        headers: Map<String, String>,
        isFallback: Boolean = false,
        connectionEvent: ConnectionEvent
    ): Connection {
        var conn = connection
        if (conn == null) {
            conn = createConnection(queries, headers, isFallback, connectionEvent)
            connection = conn
        }
        return conn
    }

    @Throws(IOException::class)
    private fun createConnection(
        queries: Map<String, String>,
        headers: Map<String, String>,
        isFallback: Boolean,
        connectionEvent: ConnectionEvent
    ): Connection {

        val connection = connectionManager.createConnection(queries,
            headers,
            {},
            {},
            isFallback)
        // The host is empty when the connection's URL is null.
        val host = connection.urlConnection.url?.host.orEmpty()
        connectionEvent.host = host
        return connection
    }

    // With MAX_CONNECT_ATTEMPTS = 2: attempt 1 fails, 1 < 2, so doConnect runs attempt 2 as a
    // fallback; if that fails, 2 < 2 is false, CONNECTION is reported and onError gets the
    // attempt-2 throwable.
    private fun tryConnectFallback(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        onAbort: () -> Unit,
        throwable: Throwable,
        attempt: Int,
        connectionEventList: MutableList<ConnectionEvent>
    ) = connectRetryStrategy(
        attempt,
        {
            doConnect(
                queries,
                headers,
                onStart,
                onComplete,
                onError,
                onAbort,
                attempt = attempt + 1,
                isFallback = true,
                connectionEventList = connectionEventList
            )
        },
        {
            connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
            exceptionSafe { onError(throwable) }
        }
    )

    // An attempt is retried only while its number is below MAX_CONNECT_ATTEMPTS, which caps
    // connects at two per call.
    private fun connectRetryStrategy(
        attempt: Int,
        doRetry: () -> Unit,
        doNotRetry: () -> Unit
    ) = if (attempt < MAX_CONNECT_ATTEMPTS) doRetry() else doNotRetry()

    // Keeps exceptions thrown by caller callbacks from reaching doConnect's or doSend's catch,
    // where they would trigger a reconnect or an error report.
    private fun exceptionSafe(block: () -> Unit) {
        try {
            block()
        } catch (throwable: Throwable) {
            logger.error("exceptionSafe", throwable)
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("Http")
        /**
         * Counts the total number of connect attempts, the first included, not just the retries.
         */
        private const val MAX_CONNECT_ATTEMPTS = 2
    }
}
