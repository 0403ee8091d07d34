package br.com.calnolio.selvetix.datacontainer.api.system.config.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigApi
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigContract.SystemConfig.RESOURCE_PATH
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigContract.SystemConfigKeys
import br.com.calnolio.selvetix.datacontainer.api.system.config.environmentCursorMapper
import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum

class SystemConfigDataResolver(
    private val contentProviderResolver: ContentProviderResolver
) : SystemConfigApi {

    /**
     * Only the where arguments are set; with no clause the provider selects by config key. first() throws
     * NoSuchElementException when no row matches, and valueOf throws IllegalArgumentException for
     * an unknown value.
     */
    override fun getEnvironment(): EnvironmentEnum = contentProviderResolver.query(
        resourcePath = RESOURCE_PATH,
        filter = Filter(
            whereArguments = arrayOf(SystemConfigKeys.ENVIRONMENT),
        ),
        cursorMapper = environmentCursorMapper
    ).first()
}
