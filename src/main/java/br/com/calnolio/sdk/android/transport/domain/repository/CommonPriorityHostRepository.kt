/*
 * Chooses the host that a transport request for one endpoint type should use. In production it
 * asks the PHC service for a priority or fallback host by service name and turns the answer into
 * an IP host. Every other environment, and any null answer, uses the URL configured for the
 * endpoint instead. In production, onFailure reports failures back so the service can refresh its
 * host list; other environments ignore them. The environment is read on each call, so a change
 * takes effect on the next lookup.
 */
package br.com.calnolio.sdk.android.transport.domain.repository

import br.com.calnolio.selvetix.phc.client.PHCHelper
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException
import br.com.calnolio.sdk.android.commons.domain.EnvironmentEnum
import br.com.calnolio.sdk.android.environment.data.EnvironmentRepository
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent
import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.repository.contract.PriorityHostRepository
import java.net.URL
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class CommonPriorityHostRepository(
    private val endpointType: EndpointType,
    private val transportConfigRepository: TransportConfigRepository = TransportComponent.transportConfigRepository,
    private val environmentRepository: EnvironmentRepository = EnvironmentComponent.environmentRepository,
    private val phcHelper: PHCHelper = PHCHelper.instance
) : PriorityHostRepository {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("CommonPriorityHostRepository")
    }

    override fun getPriorityHost(): PriorityHost =
        if (environmentRepository.getEnvironment() == EnvironmentEnum.PRODUCTION) {
            getPriorityHostFromPhc()
        } else {
            getLocalPriorityHost()
        }

    override fun fallbackHost(): PriorityHost =
        if (environmentRepository.getEnvironment() == EnvironmentEnum.PRODUCTION) {
            getFallbackPriorityHostFromPhc()
        } else {
            getLocalPriorityHost()
        }

    /**
     * Maps the failure type to the reason PHC expects. Outside production there is no PHC host
     * list to update, so the call does nothing.
     */
    override fun onFailure(priorityHostFailureTypeEnum: PriorityHostFailureTypeEnum) {
        if (environmentRepository.getEnvironment() == EnvironmentEnum.PRODUCTION) {
            val rre = when (priorityHostFailureTypeEnum) {
                PriorityHostFailureTypeEnum.CONNECTION -> RequestReasonEnum.CONNECTION_FAILURE
                PriorityHostFailureTypeEnum.COMMUNICATION -> RequestReasonEnum.COMMUNICATION_FAILURE
            }
            phcHelper.service.updateHosts(rre)
        }
    }

    private fun getPriorityHostFromPhc() = makeServiceHost(phcHelper.service.priorityHost(getServiceName()))

    private fun getFallbackPriorityHostFromPhc(): PriorityHost =
        try {
            makeServiceHost(phcHelper.service.fallbackHost(getServiceName()))
        } catch (phcNoMoreHosts: NoMoreHostsException) {
            throw phcNoMoreHosts
        } catch (throwable: Throwable) {
            logger.error(
                "getFallbackPriorityHostFromPhc: $throwable happened in  phcHelper.service.fallbackHost"
            )
            getLocalPriorityHost()
        }

    private fun makeServiceHost(serviceHost: ServiceHost?): PriorityHost =
        if (serviceHost != null) {
            val host: String
            // The configured endpoint URL supplies the path, and the host name when PHC gives
            // none. An empty or malformed configured value makes this constructor throw.
            val url = URL(transportConfigRepository[endpointType])

            // When PHC gives a blank service host name, the host of the configured URL is used as
            // the domain name instead.
            host = if (serviceHost.name.isBlank()) url.host else serviceHost.name

            PriorityHost.IP(
                domainName = host,
                ip = serviceHost.ip,
                port = serviceHost.port,
                path = url.path
            )
        } else {
            getLocalPriorityHost()
        }

    private fun getLocalPriorityHost(): PriorityHost.URL = PriorityHost.URL(transportConfigRepository[endpointType])

    /**
     * Each endpoint type maps to the service name PHC knows it by. As a when expression this must
     * cover every type, so adding an endpoint type requires a name here.
     */
    private fun getServiceName(): String = when (endpointType) {
        EndpointType.PAYMENT -> "authorizer"
        EndpointType.ACTIVATION -> "tms-poiactivation-v1-activation"
        EndpointType.POI_REPORT -> "tms-poireport-v2"
        EndpointType.DATETIME -> "tms-poiactivation-v1-datetime"
        EndpointType.CANCELLATION -> "authorizer-cancellation"
        EndpointType.CAPTURE -> "authorizer-capture"
        EndpointType.PROBE -> "authorizer-probe"
        EndpointType.PROXY -> "tms-poiproxy"
        EndpointType.INVOICE -> "authorizer-qrcode"
    }

}
