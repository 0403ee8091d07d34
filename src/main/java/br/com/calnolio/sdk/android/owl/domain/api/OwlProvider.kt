package br.com.calnolio.sdk.android.owl.domain.api

import br.com.calnolio.sdk.android.owl.data.util.KeysUtil
import br.com.calnolio.sdk.android.owl.domain.model.OwlResult
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType
import kotlinx.coroutines.runBlocking

/**
 * Sends transaction receipts by e-mail.
 */
object OwlProvider {

    /**
     * The key authenticates every later send of that shipping type.
     */
    fun setApiKey(shippingType: ShippingType, key: String) = KeysUtil.setApiKey(shippingType, key)

    /**
     * Blocks until the mail API answered, so it must not run on the main thread. Returns Success;
     * a refused send throws IllegalStateException with the reason, and network failures throw
     * their IOException.
     */
    fun sendReceipt(shippingConfig: ShippingConfig, receiptData: ReceiptData): OwlResult {
        val result = runBlocking { send(shippingConfig, receiptData) }
        if (result is OwlResult.Error) {
            throw IllegalStateException("${result.reason}: ${result.aditionalInfo}")
        }
        return result
    }
}
