/*
 * Resolves the configured URL for an endpoint in the current environment by building a dotted
 * property key and reading it from the transport properties.
 */
package br.com.calnolio.sdk.android.transport.domain.repository

import br.com.calnolio.sdk.android.commons.domain.EnvironmentEnum
import br.com.calnolio.sdk.android.environment.data.EnvironmentRepository
import br.com.calnolio.sdk.android.transport.TransportConfigProperties
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import java.util.Properties

internal class TransportConfigRepository(
    private val environmentRepository: EnvironmentRepository,
    private val properties: Properties = TransportConfigProperties
) {

    companion object {
        private const val PREFIX = "stone"
        private const val VERSION = "v1"
        private const val MODULE = "transport"
    }

    /**
     * A missing key yields an empty string instead of null. For SANDBOX the key is
     * stone.v1.transport.sandbox, followed by a dot and the endpoint's id.
     */
    operator fun get(endpointType: EndpointType): String {
        return properties.getProperty(
            makePropertyKey(
                endpointType,
                environmentRepository.getEnvironment()
            ),
            ""
        )
    }

    private fun makePropertyKey(endpointType: EndpointType, environment: EnvironmentEnum): String {
        return "$PREFIX.$VERSION.$MODULE.${getEnvironmentId(environment)}.${endpointType.id}"
    }

    /**
     * Covers every environment exhaustively, so a new environment needs an id here before the code
     * compiles.
     */
    private fun getEnvironmentId(environment: EnvironmentEnum): String = when (environment) {
        EnvironmentEnum.PRODUCTION -> "production"
        EnvironmentEnum.CERTIFICATION -> "certification"
        EnvironmentEnum.SANDBOX -> "sandbox"
        EnvironmentEnum.INTERNAL_HOMOLOG -> "internal-homolog"
        EnvironmentEnum.STAGING -> "staging"
    }

}
