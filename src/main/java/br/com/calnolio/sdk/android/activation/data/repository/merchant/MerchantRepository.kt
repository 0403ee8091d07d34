/*
 * Saves a merchant response through the data container's merchant API after converting it with
 * toMerchantCommand, tracing entry and exit.
 */
package br.com.calnolio.sdk.android.activation.data.repository.merchant

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Merchant

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class MerchantRepository(
    private val dataContainerApiProvider: ApiProvider
) {

    /**
     * Resolved on the first save, so constructing the repository does not touch the provider.
     */
    private val merchantApi: MerchantApi by lazy {
        dataContainerApiProvider.merchantApi
    }

    fun save(merchant: Merchant) {
        logger.trace("save(merchant = {}})", merchant)
        // If saveMerchant throws, the exception reaches the caller and the closing trace is not
        // logged.
        merchantApi.saveMerchant(merchant.toMerchantCommand())
        logger.trace("save")
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("MerchantRepository")
    }

}
