/*
 * Holds the activation module's shared objects as one lazily built graph. Each property is created
 * on first access and reused afterwards, and Kotlin's default synchronized lazy means concurrent
 * first reads build a single instance. Repositories take their HTTP clients, parsers, the shared
 * Gson and hmac from here, plus security keys from SdkConfiguration and the transport
 * configuration repository from TransportComponent. Those must be usable when a repository is
 * first read.
 */
package br.com.calnolio.sdk.android.activation.di

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.sdk.android.activation.data.parser.activation.ActivationParser
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.ConfirmationParser
import br.com.calnolio.sdk.android.activation.data.repository.activation.ActivationRepository
import br.com.calnolio.sdk.android.activation.data.repository.confirmation.ConfirmationRepository
import br.com.calnolio.sdk.android.activation.data.repository.datetime.ServerDateTimeRepository
import br.com.calnolio.sdk.android.activation.data.repository.merchant.MerchantRepository
import br.com.calnolio.sdk.android.activation.data.repository.phc.PHCConfigurationRepository
import br.com.calnolio.sdk.android.activation.utils.Hmac
import br.com.calnolio.sdk.android.activation.utils.HmacUtil
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.Http

import com.google.gson.Gson

internal object ActivationComponent {

    val gson: Gson by lazy { Gson() }

    /**
     * A getter rather than a stored value, returning the HmacUtil object on every read.
     */
    val hmac: Hmac
        get() = HmacUtil

    /**
     * The date-time client passes Method.GET, unlike the activation clients below, which pass no
     * method.
     */
    val serverDateTimeHttp: Http by lazy {
        Http(ConnectionManager(CommonPriorityHostRepository(EndpointType.DATETIME), ConnectionData(), Method.GET))
    }
    val serverDateTimeRepository: ServerDateTimeRepository by lazy { ServerDateTimeRepository(serverDateTimeHttp, gson) }

    val activationHttp: Http by lazy {
        Http(ConnectionManager(CommonPriorityHostRepository(EndpointType.ACTIVATION), ConnectionData()))
    }
    val activationParser: ActivationParser by lazy { ActivationParser(gson) }
    val activationRepository: ActivationRepository by lazy {
        ActivationRepository(SdkConfiguration.securityKeys, activationHttp, TransportComponent.transportConfigRepository, activationParser, hmac)
    }

    /**
     * Targets the same ACTIVATION endpoint as activationHttp but builds its own Http and
     * ConnectionManager, so confirmation and activation each hold a separate instance.
     */
    val confirmationHttp: Http by lazy {
        Http(ConnectionManager(CommonPriorityHostRepository(EndpointType.ACTIVATION), ConnectionData()))
    }
    val confirmationParser: ConfirmationParser by lazy { ConfirmationParser(gson) }
    val confirmationRepository: ConfirmationRepository by lazy {
        ConfirmationRepository(SdkConfiguration.securityKeys, confirmationHttp, TransportComponent.transportConfigRepository, confirmationParser, hmac)
    }

    /**
     * The first read builds a fresh ApiProvider, and MerchantRepository then defers reading
     * merchantApi until save.
     */
    val merchantRepository: MerchantRepository by lazy { MerchantRepository(ApiProvider()) }

    val phcConfigurationRepository: PHCConfigurationRepository by lazy { PHCConfigurationRepository() }

}
