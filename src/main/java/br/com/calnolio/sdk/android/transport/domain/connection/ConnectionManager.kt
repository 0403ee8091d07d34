package br.com.calnolio.sdk.android.transport.domain.connection

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.infrastructure.http.connection.impl.RealConnection
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.repository.contract.PriorityHostRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Builds connections to the endpoint's priority host (or its fallback), with the method, timeouts,
 * headers and queries of connectionData plus those given per call. Failures are reported back to
 * the host repository.
 */
class ConnectionManager(
    private val priorityHostRepository: PriorityHostRepository,
    private val connectionData: ConnectionData = ConnectionData(),
    private val method: Method = Method.POST
) {

    /**
     * Per-call headers and queries override the configured ones with the same name. An IP host
     * keeps TLS checks on its domain name.
     */
    fun createConnection(
        queries: Map<String, String>?,
        headers: Map<String, String>?,
        onStart: () -> Unit,
        onComplete: () -> Unit,
        isFallback: Boolean
    ): Connection {
        val host = if (isFallback) priorityHostRepository.fallbackHost() else priorityHostRepository.getPriorityHost()
        logger.debug("createConnection: host = {}, isFallback = {}", host, isFallback)

        val builder = when (host) {
            is PriorityHost.URL -> RealConnection.builder(host.url)
            is PriorityHost.IP -> RealConnection.builder(host.ip, host.port, host.path, host.protocol)
        }
        builder.method(method)
            .connectTimeout(connectionData.connectTimeout, connectionData.timeUnit)
            .readTimeout(connectionData.readTimeout, connectionData.timeUnit)
            .onConnectStart(onStart)
            .onConnectComplete(onComplete)
        (connectionData.headers + headers.orEmpty()).forEach { (name, value) -> builder.header(name, value) }
        (connectionData.queries + queries.orEmpty()).forEach { (name, value) -> builder.query(name, value) }

        return builder.build().also { connection ->
            if (host is PriorityHost.IP) {
                connection.setHostnameVerifier(host.domainName)
            }
        }
    }

    fun addHeader(key: String, value: String) = connectionData.addHeader(key, value)

    fun addQuery(key: String, value: String) = connectionData.addQuery(key, value)

    fun onFailure(failureType: PriorityHostFailureTypeEnum) = priorityHostRepository.onFailure(failureType)

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("ConnectionManager")
    }
}
