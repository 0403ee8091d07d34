/*
 * Translates the environment reported by the lazily fetched system configuration API into
 * EnvironmentEnum by matching constant names.
 */
package br.com.calnolio.sdk.android.environment.data

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigApi
import br.com.calnolio.sdk.android.commons.domain.EnvironmentEnum

class EnvironmentRepository(private val dataContainerApiProvider: ApiProvider) {

    private val systemConfig: SystemConfigApi by lazy { dataContainerApiProvider.systemConfigApi }

    /**
     * valueOf throws IllegalArgumentException if that name has no EnvironmentEnum constant.
     */
    fun getEnvironment(): EnvironmentEnum = EnvironmentEnum.valueOf(systemConfig.getEnvironment().name)

}
