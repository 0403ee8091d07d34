package br.com.calnolio.sdk.android.owl.data.repository.sendgrid

import br.com.calnolio.sdk.android.owl.data.model.sendgrid.SendGridHtmlRequest
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Calls the SendGrid mail API through Retrofit. The API address is SendGridApi.BASE_URL unless
 * the system property [BASE_URL_PROPERTY] gives another one (for example a local stand-in).
 */
internal class SendGridApiHelper(
    baseUrl: String = System.getProperty(BASE_URL_PROPERTY, SendGridApi.BASE_URL)
) {

    private val api: SendGridApi = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SendGridApi::class.java)

    /**
     * Authenticates with the key set through OwlProvider.setApiKey.
     */
    suspend fun sendEmail(sendGridHtmlRequest: SendGridHtmlRequest): Response<Unit> =
        api.sendEmail(sendGridHtmlRequest = sendGridHtmlRequest)

    companion object {
        const val BASE_URL_PROPERTY = "guichedriver.sdk.mail.url"
        private const val TIMEOUT_SECONDS = 30L
    }
}
