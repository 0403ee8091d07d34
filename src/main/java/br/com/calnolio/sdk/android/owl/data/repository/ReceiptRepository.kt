/*
 * Sends receipt data through the delivery route chosen by the shipping configuration and reports
 * the outcome as an OwlResult. sendReceipt picks the route from the shipping type, builds a
 * SendGridHtmlRequest from both inputs and passes it to sendGridHtml. sendGridHtml sends the
 * request through the injected SendGridApiHelper and maps the response to Success or Error.
 */
package br.com.calnolio.sdk.android.owl.data.repository

import androidx.annotation.VisibleForTesting
import br.com.calnolio.sdk.android.owl.data.model.sendgrid.SendGridHtmlRequest
import br.com.calnolio.sdk.android.owl.data.repository.sendgrid.SendGridApiHelper
import br.com.calnolio.sdk.android.owl.domain.model.OwlResult
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType

internal class ReceiptRepository(
    private val sendGridApiHelper: SendGridApiHelper = SendGridApiHelper()
) {
    suspend fun sendReceipt(
        shippingConfig: ShippingConfig,
        receiptData: ReceiptData
    ): OwlResult {
        return when (shippingConfig.shippingType) {
            ShippingType.SENDGRID_HTML -> sendGridHtml(
                SendGridHtmlRequest.create(shippingConfig, receiptData)
            )
        }
    }

    @VisibleForTesting
    internal suspend fun sendGridHtml(
        sendGridHtmlRequest: SendGridHtmlRequest
    ):OwlResult {
        val call = sendGridApiHelper.sendEmail(sendGridHtmlRequest)

        return if (call.isSuccessful) {
            OwlResult.Success
        } else {
            // A response outside the success range becomes an Error with the fixed message and the
            // error body text, which is null when no error body is present.
            OwlResult.Error(RECEIPT_SENDING_FAILED, aditionalInfo = call.errorBody()?.string())
        }
    }

    internal companion object{
        private const val RECEIPT_SENDING_FAILED = "receipt sending failed"
    }
}
