/*
 * Declares the Retrofit endpoint that posts a SendGridHtmlRequest to MAIL_SEND, resolved against
 * BASE_URL. The Authorization header defaults to the value from KeysUtil, so a call that omits
 * apiKey throws before sending if no key was set.
 */
package br.com.calnolio.sdk.android.owl.data.repository.sendgrid

import br.com.calnolio.sdk.android.owl.data.model.sendgrid.SendGridHtmlRequest
import br.com.calnolio.sdk.android.owl.data.util.KeysUtil
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface SendGridApi {
    @POST(MAIL_SEND)
    suspend fun sendEmail(
        @Header("Authorization") apiKey: String = KeysUtil.getApiKey(ShippingType.SENDGRID_HTML),
        @Body sendGridHtmlRequest: SendGridHtmlRequest
    ): Response<Unit>

    companion object {
        const val BASE_URL = "https://api.sendgrid.com/"
        const val HTML_TEMPLATE_ID = "<SENDGRID_HTML_TEMPLATE_ID>"
        const val HTML_TEMPLATE_ID_REPORT = "<SENDGRID_HTML_TEMPLATE_ID_REPORT>"
        const val MAIL_SEND = "v3/mail/send"
    }
}
