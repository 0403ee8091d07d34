/*
 * Declares a single read of the configured runtime environment.
 */
package br.com.calnolio.selvetix.datacontainer.api.system.config

import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum

interface SystemConfigApi {
    fun getEnvironment(): EnvironmentEnum
}
