package br.com.calnolio.selvetix.phc.client.repository

import android.util.Log
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException

/**
 * The hosts of each service in priority order (priority host first, then the fallbacks). A
 * service's hosts are tried in turn; after a failure is reported they are read again from the host
 * configuration and tried from the first.
 *
 * The configuration is the system property "stone.phc.hosts": services separated by ';', each
 * "service=name@ip:port,name@ip:port" (name optional), e.g.
 * "authorizer=pos.example@127.0.0.1:8443,127.0.0.1:8444".
 */
class PHCHostRepository(private val configuration: () -> String? = { System.getProperty(HOSTS_PROPERTY) }) {

    private val hosts = HashMap<String, List<ServiceHost>>()
    private val position = HashMap<String, Int>()

    @Volatile
    var lastRequestReason: RequestReasonEnum? = null
        private set

    init {
        load()
    }

    /**
     * The host to use now for the service, or null when the service has none.
     */
    @Synchronized
    fun priorityHost(serviceName: String): ServiceHost? =
        hosts[serviceName]?.getOrNull(position[serviceName] ?: 0)

    /**
     * The next host of the service; throws when all were tried.
     */
    @Synchronized
    @Throws(NoMoreHostsException::class)
    fun fallbackHost(serviceName: String): ServiceHost {
        val list = hosts[serviceName] ?: throw NoMoreHostsException(serviceName)
        val next = (position[serviceName] ?: 0) + 1
        if (next >= list.size) throw NoMoreHostsException(serviceName)
        position[serviceName] = next
        return list[next]
    }

    @Synchronized
    fun updateHosts(reason: RequestReasonEnum) {
        Log.i(TAG, "Reloading hosts after $reason")
        lastRequestReason = reason
        load()
    }

    private fun load() {
        hosts.clear()
        position.clear()
        configuration()?.split(';')?.filter { it.contains('=') }?.forEach { service ->
            val (name, list) = service.split('=', limit = 2)
            hosts[name.trim()] = list.split(',').mapNotNull { parseHost(it.trim()) }
        }
    }

    private fun parseHost(text: String): ServiceHost? {
        if (text.isEmpty()) return null
        val name = text.substringBefore('@', "")
        val address = text.substringAfter('@')
        val ip = address.substringBeforeLast(':')
        val port = address.substringAfterLast(':', "").toIntOrNull() ?: DEFAULT_PORT
        return ServiceHost(name, ip, port)
    }

    companion object {
        private const val TAG = "PHCHostRepository"
        const val HOSTS_PROPERTY = "stone.phc.hosts"
        private const val DEFAULT_PORT = 443
    }
}
