package br.com.calnolio.selvetix.datacontainer.api

import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigApi
import br.com.calnolio.selvetix.datacontainer.api.system.config.resolver.SystemConfigDataResolver
import stone.application.StoneStart

/**
 * The data container's APIs, built on the content provider resolver of the SDK's container
 * (StoneStart.init must have run).
 */
class ApiProvider {

    private val contentProviderResolver: ContentProviderResolver by lazy {
        StoneStart.sdkKoinStarter.get().get<ContentProviderResolver>()
    }

    val merchantApi: MerchantApi by lazy { StoneStart.sdkKoinStarter.get().get<MerchantApi>() }

    val systemConfigApi: SystemConfigApi by lazy { SystemConfigDataResolver(contentProviderResolver) }
}
