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
import br.com.calnolio.sdk.android.transport.domain.request.Http

import com.google.gson.Gson

/**
 * Process-wide holders. Each lazy value is built once on first access (synchronized by default)
 * and shared afterwards.
 */
object ActivationComponent {

    /**
     * A single Gson is shared by the activation and confirmation parsers.
     */
    val gson: Gson by lazy { Gson() }

    /**
     * This is a getter rather than lazy, so it returns the HmacUtil object itself on every access.
     */
    val hmac: Hmac
        get() = HmacUtil

    /**
     * Every repository gets its own Http instance rather than sharing one.
     */
    val serverDateTimeHttp: Http by lazy { Http() }
    val serverDateTimeRepository: ServerDateTimeRepository by lazy { ServerDateTimeRepository(serverDateTimeHttp) }

    val activationHttp: Http by lazy { Http() }
    val activationParser: ActivationParser by lazy { ActivationParser(gson) }
    val activationRepository: ActivationRepository by lazy { ActivationRepository(activationHttp, activationParser) }

    val confirmationHttp: Http by lazy { Http() }
    val confirmationParser: ConfirmationParser by lazy { ConfirmationParser(gson) }
    val confirmationRepository: ConfirmationRepository by lazy { ConfirmationRepository(confirmationHttp, confirmationParser) }

    /**
     * A new ApiProvider is created only for this repository.
     */
    val merchantRepository: MerchantRepository by lazy { MerchantRepository(ApiProvider()) }

    val phcConfigurationRepository: PHCConfigurationRepository by lazy { PHCConfigurationRepository() }

}
