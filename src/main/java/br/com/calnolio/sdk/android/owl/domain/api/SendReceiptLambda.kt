/*
 * Sends a receipt by creating a new ReceiptRepository with its default SendGridApiHelper on each
 * call and returning that repository's OwlResult.
 */
package br.com.calnolio.sdk.android.owl.domain.api

import br.com.calnolio.sdk.android.owl.data.repository.ReceiptRepository
import br.com.calnolio.sdk.android.owl.domain.model.OwlResult
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig

internal suspend fun send(shippingConfig: ShippingConfig, receiptData: ReceiptData): OwlResult {
    return ReceiptRepository().sendReceipt(shippingConfig, receiptData)
}
