/*
 * Runs HTTP connect and send operations for a transport session on a background executor, and
 * reports progress through callbacks and through ConnectionEvent and SendEvent records. A connect
 * goes through doConnect, which on failure calls tryConnectFallback. That method alternates
 * between switching the default network and moving to a fallback host, and calls doConnect again
 * until MAX_CONNECT_ATTEMPTS is reached. A send reuses the shared connection field if one is open
 * and otherwise connects first; doSend then executes one request and tears the connection down
 * afterwards. The connection field, the manual-abort flag and the initialized flag are shared
 * between the executor thread and callers of disconnect().
 */
package br.com.calnolio.sdk.android.transport.domain.request

import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException
import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectionEvent
import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectivityErrorCode
import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.commons.analytics.transport.Time
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.NoNetworkException
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import br.com.calnolio.sdk.android.infrastructure.connectivity.Connectivity
import br.com.calnolio.sdk.android.infrastructure.helpers.SystemHelper
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.request
import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract
import org.slf4j.LoggerFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * With the default single-thread executor, connect and send tasks run one at a time in the order
 * they were submitted, so interfaceChanged and lastException are only touched from that thread;
 * disconnect() is the entry point that runs on the caller's thread.
 */
class AdvancedHttp(
    private val connectionManager: ConnectionManager,
    private val connectivity: Connectivity = TransportComponent.connectivity,
    private val executor: Executor = Executors.newSingleThreadExecutor(SimpleThreadFactory())
) : HttpContract {

    /**
     * Volatile because disconnect() may clear this field on the caller's thread while the executor
     * thread reads it.
     */
    @Volatile
    private var connection: Connection? = null

    /**
     * True after the previous failed attempt switched the default network, so the next failure
     * moves to a fallback host instead of switching again; cleared when a session starts.
     */
    private var interfaceChanged = false
    /**
     * Set by disconnect() and read with getAndSet(false) in the failure paths, so a failure caused
     * by a manual disconnect is reported through onAbort rather than onError or a retry; each
     * connect and send task clears it before starting.
     */
    private val disconnectedManually = AtomicBoolean(false)
    /**
     * Cleared by disconnect(), which also runs after each executed request, so the next send()
     * reinitializes the session and connects again.
     */
    private val isInitialized = AtomicBoolean(false)
    /**
     * Holds the latest ReadException or ConnectException; when the hosts run out, this error is
     * what onError receives instead of the NoMoreHostsException.
     */
    private var lastException: Throwable = Throwable()

    companion object {
        private val logger = LoggerFactory.getLogger("AdvancedHttp")
        // Counts doConnect calls per operation: attempt 1 fails and retries as 2, and so on until
        // attempt 4 fails, where 4 < 4 is false and onError is called.
        private const val MAX_CONNECT_ATTEMPTS: Int = 4
    }

    override fun connect(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: (List<ConnectionEvent>) -> Unit,
        onError: (Throwable, connectionEvent: List<ConnectionEvent>) -> Unit,
        onAbort: (connectionEvent: List<ConnectionEvent>) -> Unit
    ) {
        executor.execute {
            disconnectedManually.set(false)
            // Filled by doConnect with one event per attempt and handed to every callback, so
            // callers see the whole retry history.
            val connectionEventList = mutableListOf<ConnectionEvent>()
            val beginTime = SystemHelper.currentTimeMillis
            initializeOnlineSession()
            // Both branches connect the same way; the second only runs when
            // handleNetworkConnection() returns true after the first check found no connection.
            if (connectivity.isConnected()) {
                doConnect(
                    queries,
                    headers,
                    onStart,
                    onComplete = { onComplete(connectionEventList) },
                    onError = { onError(it, connectionEventList) },
                    onAbort = { onAbort(connectionEventList) },
                    connectionEventList = connectionEventList
                )
            } else if (connectivity.handleNetworkConnection()) {
                doConnect(
                    queries,
                    headers,
                    onStart,
                    onComplete = { onComplete(connectionEventList) },
                    onError = { onError(it, connectionEventList) },
                    onAbort = { onAbort(connectionEventList) },
                    connectionEventList = connectionEventList
                )
            } else {
                // With no network no connection is tried; a single failed event spanning from task
                // start to now is recorded before reporting the error.
                val exception: Throwable = ConnectException(NoNetworkException(ConnectivityErrorCode.NO_NETWORK_AVAILABLE.detail))
                connectionEventList.add(ConnectionEvent(Time(beginTime, SystemHelper.currentTimeMillis), false, exception))
                exceptionSafe { onError(exception, connectionEventList) }
            }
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
        // The same SendEvent goes to every callback; its connectionEventList collects the events
        // of any connect done for this send, whether by the first or the second task.
        val sendEvent = SendEvent()

        val connectionEventList = mutableListOf<ConnectionEvent>()

        sendEvent.connectionEventList = connectionEventList

        val sendBeginTime = SystemHelper.currentTimeMillis
        // The first send of a session connects here, on the executor and with no-op
        // callbacks. A failure only leaves connection null, and the queued task below then
        // connects again.
        executor.execute {
        if (!isInitialized.get()) {
            initializeOnlineSession()
            doConnect(
                queries,
                headers,
                onComplete = {},
                onError = {},
                onAbort = { onAbort(sendEvent) },
                connectionEventList = connectionEventList
            )
        }
        }
        // On a single-thread executor this runs after the task above, so it sees the connection
        // that task opened, if any.
        executor.execute {
            disconnectedManually.set(false)
            if (connection != null) {
                doSend(
                    requestBody,
                    onStart,
                    { onComplete(it, sendEvent) },
                    { onError(it, sendEvent) },
                    { onAbort(sendEvent) },
                    sendEvent
                )
            } else {
                if (connectivity.handleNetworkConnection()) {
                    // doSend runs as doConnect's onComplete, so the request goes out on the same
                    // thread right after a successful connect, still inside doConnect's try block.
                    doConnect(
                        queries,
                        headers,
                        onComplete = {
                            doSend(
                                requestBody,
                                onStart,
                                { onComplete(it, sendEvent) },
                                { onError(it, sendEvent) },
                                { onAbort(sendEvent) },
                                sendEvent
                            )
                        },
                        onError = {
                            onError(it, sendEvent)
                        },
                        onAbort = {
                            onAbort(sendEvent)
                        },
                        connectionEventList = connectionEventList
                    )
                } else {
                    // Clears any leftover connection and the initialized flag before reporting, so
                    // the next send starts a fresh session.
                    disconnect()
                    val exception: Throwable = ConnectException(NoNetworkException(ConnectivityErrorCode.NO_NETWORK_AVAILABLE.detail))
                    connectionEventList.add(ConnectionEvent(Time(sendBeginTime, SystemHelper.currentTimeMillis), false, exception))
                    exceptionSafe { onError(exception, sendEvent) }
                }
            }
        }
    }

    override fun disconnect() {
        logger.debug("disconnect()")
        connectivity.setAbortWaitForConnection(true)

        logger.debug("calling setAbortWaitForConnection")

        // The flag is set before the connection is closed, so a connect or send that fails because
        // of this close sees it and reports onAbort.
        disconnectedManually.set(true)
        isInitialized.set(false)
        doDisconnect()
    }

    override fun addHeader(key: String, value: String) {
        connectionManager.addHeader(key, value)
    }

    override fun addQuery(key: String, value: String) {
        connectionManager.addQuery(key, value)
    }

    /**
     * Makes one connection attempt and, on failure, recurses through tryConnectFallback with
     * attempt + 1, so retries nest on the calling thread's stack rather than being queued.
     * onComplete runs only after connect() returns without throwing.
     */
    private fun doConnect(
        queries: Map<String, String>?,
        headers: Map<String, String>?,
        onStart: () -> Unit = {},
        onComplete: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onAbort: () -> Unit = {},
        attempt: Int = 1,
        isFallback: Boolean = false,
        connectionEventList: MutableList<ConnectionEvent>,
    ) {
        val connectionEvent = ConnectionEvent()

        // The event is added before trying, so a failed attempt still appears in the list unless
        // it failed with NoMoreHostsException.
        connectionEventList.add(connectionEvent)

        try {
            logger.debug("doConnect() queries: $queries")
            logger.debug("doConnect() headers: $headers")
            logger.debug("doConnect() attempt: $attempt")
            connectionEvent.hasAnAvailableNetworkInterface = connectivity.isConnected()
            // Callbacks are wrapped so an exception thrown by caller code is logged rather than
            // landing in the catch below, where it would be treated as a connection failure and
            // trigger a retry.
            exceptionSafe(onStart)
            connectionEvent.time.begin = SystemHelper.currentTimeMillis
            setConnectionInterface(connectionEvent)
            // Reuses the connection left in the field if there is one; otherwise creates it from
            // the connection manager and records its host on this event.
            getOrCreateConnection(queries, headers, isFallback, connectionEvent).connect()
            connectionEvent.time.end = SystemHelper.currentTimeMillis
            logger.debug("doConnect() connected on attempt: $attempt")
            exceptionSafe(onComplete)
            // A connect that succeeded on a fallback host still reports a CONNECTION failure to
            // the connection manager, after onComplete has run.
            if (isFallback) {
                connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
            }
        } catch (t: Throwable) {
            connectionEvent.time.end = SystemHelper.currentTimeMillis
            connectionEvent.error = t
            logger.error("doConnect() attempt: $attempt error: ${t.message}", t)
            when {
                t is ReadException || t is ConnectException -> {
                    lastException = t
                }
                // Running out of hosts is not kept as an attempt, so its event is dropped from the
                // history.
                t is NoMoreHostsException -> {
                    connectionEventList.remove(connectionEvent)
                }
            }
            // getAndSet clears the flag, so one manual disconnect aborts only one failure and
            // stops the retries for it.
            if (disconnectedManually.getAndSet(false)) {
                connectionEvent.aborted = true
                doDisconnect()
                onAbort()
            } else {
                // The broken connection is closed and nulled first, so the retry creates a new one
                // through getOrCreateConnection.
                doDisconnect()
                tryConnectFallback(queries, headers, onStart, onComplete, onError, onAbort, t, attempt, connectionEventList)
                logger.debug("started tryConnectFallback")
            }
        }
    }

    private fun setConnectionInterface(connectionEvent: ConnectionEvent) {
        val connectionInterface =
            connectivity.getCurrentNetworkItf()
        logger.debug("Connecting to Interface: ${connectionInterface.first} | Carrier: ${connectionInterface.second}")

        // Each field is only overwritten when connectivity reports a value, so null parts keep the
        // event's defaults.
        connectionInterface.first?.let {
            connectionEvent.networkInterfaceEnum = it
        }
        connectionInterface.second?.let {
            connectionEvent.carrier = it
        }
    }


    /**
     * Executes one request over the current connection and, whenever a request was built, calls
     * disconnect() afterwards whether it succeeded or threw, so each send leaves the session
     * closed and uninitialized; a null connection or request goes straight to onError without a
     * disconnect.
     */
    private fun doSend(
        requestBody: String,
        onStart: () -> Unit,
        onComplete: (Response) -> Unit,
        onError: (Throwable) -> Unit,
        onAbort: () -> Unit,
        sendEvent: SendEvent
    ) {
        logger.debug("doSend(): sending requestBody")
        connection?.request(requestBody)?.apply {
            try {
                sendEvent.hasAnAvailableNetworkInterface = connectivity.isConnected()
                exceptionSafe(onStart)
                sendEvent.time.begin = SystemHelper.currentTimeMillis
                val response = execute()
                sendEvent.time.end = SystemHelper.currentTimeMillis
                exceptionSafe { onComplete(response) }
                logger.debug("send(): response received")
                logger.debug("send(): response status: ${response.status}")
                logger.debug("send(): response body: ${response.contentString}")
            } catch (t: Throwable) {
                logger.error("send() error:", t)
                sendEvent.time.end = SystemHelper.currentTimeMillis
                sendEvent.error = t
                when {
                    t is ReadException || t is ConnectException -> {
                        lastException = t
                    }
                }
                // Only a failure that was not a manual abort is counted against the host, reported
                // as a COMMUNICATION failure after onError.
                if (disconnectedManually.getAndSet(false)) {
                    onAbort()
                } else {
                    exceptionSafe { onError(t) }
                    connectionManager.onFailure(PriorityHostFailureTypeEnum.COMMUNICATION)
                }
            } finally {
                // Because disconnect() sets disconnectedManually, the flag stays true until the
                // next connect or send task clears it.
                disconnect()
            }
        } ?: onError(IllegalStateException("Connection is null when it certainly shouldn't be"))
    }

    /**
     * Leaves disconnectedManually and isInitialized untouched, so cleanup after a failed attempt
     * does not look like a manual disconnect.
     */
    private fun doDisconnect() {
        logger.debug("doDisconnect()")
        connection?.disconnect()
        connection = null
    }

    /**
     * Synchronized because an executor with more than one thread can reach this from several
     * threads.
     */
    @Synchronized
    private fun getOrCreateConnection(
        queries: Map<String, String>?,
        headers: Map<String, String>?,
        isFallback: Boolean,
        connectionEvent: ConnectionEvent
    ): Connection =
        connection ?: createConnection(queries, headers, isFallback, connectionEvent).also { connection = it }

    private fun createConnection(
        queries: Map<String, String>?,
        headers: Map<String, String>?,
        isFallback: Boolean,
        connectionEvent: ConnectionEvent
    ): Connection {
        val it = connectionManager.createConnection(queries, headers, {}, {}, isFallback)
        // An empty host is recorded when the URL has no host.
        val value: String = it.urlConnection.url?.host ?: ""
        connectionEvent.host = value
        return it
    }

    /**
     * Decides how to retry after a failed attempt. Example with interfaceChanged false:
     * changeDefaultNetwork() returns true, so the retry uses the new network with isFallback false
     * and interfaceChanged becomes true; if that fails too, no switch is tried, the default
     * network is reset and the retry goes to a fallback host with interfaceChanged set back to
     * false.
     */
    private fun tryConnectFallback(
        queries: Map<String, String>?,
        headers: Map<String, String>?,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        onAbort: () -> Unit,
        throwable: Throwable,
        attempt: Int,
        connectionEventList: MutableList<ConnectionEvent>
    ) {
        // NoMoreHostsException ends the operation at once whatever the attempt count, and reports
        // lastException.
        when (throwable) {
            is NoMoreHostsException -> {
                connectivity.resetDefaultNetwork()
                connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
                exceptionSafe { onError(lastException) }
                return
            }
        }

        // True only when the default network was switched on this call; a switch is never tried
        // twice in a row.
        val shouldTryFallbackHost = when {
            interfaceChanged -> {
                false
            }
            else -> connectivity.changeDefaultNetwork()
        }

        // When the network interface could not be switched, retry on a fallback host instead
        val tryFallbackHost = when {
            !shouldTryFallbackHost -> {
                logger.debug("tryConnectFallback interfaceChanged: $interfaceChanged")
                connectivity.resetDefaultNetwork()
                true
            }
            else -> {
                false
            }
        }

        // Kept so that the next failure alternates to a fallback host.
        interfaceChanged = shouldTryFallbackHost

        connectRetryStrategy(
            attempt = attempt,
            doRetry = {
                doConnect(queries, headers, onStart, onComplete, onError, onAbort, attempt = attempt.plus(1), isFallback = tryFallbackHost, connectionEventList = connectionEventList)
            },
            doNotRetry = {
                connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
                exceptionSafe { onError(throwable) }
            }
        )
    }

    private fun connectRetryStrategy(
        attempt: Int,
        doRetry: () -> Unit,
        doNotRetry: () -> Unit,
    ) {
        when {
            attempt < MAX_CONNECT_ATTEMPTS -> doRetry()
            else -> doNotRetry()
        }
    }

    /**
     * Called at the start of each connect task and of the first send of a session; it restores the
     * default network and reconnection state in connectivity before any attempt is made.
     */
    private fun initializeOnlineSession() {
        disconnectedManually.set(false)
        interfaceChanged = false
        connectivity.resetDefaultNetwork()
        connectivity.resetReconnectionAttempt()
        connectivity.setAbortWaitForConnection(false)
        connectivity.requestMobileConnection()
        isInitialized.set(true)
    }


    /**
     * Catches Throwable, including Errors, so a throwing callback does not end the executor task
     * or reach the catch blocks of doConnect and doSend.
     */
    private fun exceptionSafe(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            logger.error("exceptionSafe", e)
        }
    }
}
