/*
 * Holds process-wide Retrofit instances that share one OkHttp client, which adds a MAC header with
 * the device id to each request. build must run first: it lazily creates the client and two
 * Retrofit objects on the same base URL. One runs Rx calls on the io scheduler and delivers on the
 * Android main thread; the other runs and delivers on the calling thread. createService and
 * createServiceSync hand out API interfaces from these objects, and changeBaseURL replaces both
 * while keeping the client.
 */
package br.com.fenrelix.guichedriver.shared.network

import android.content.Context
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object RetrofitManager {

    private const val CONNECTION_TIMEOUT: Long = 60 // seconds
    private const val READ_TIMEOUT: Long = 120 // seconds

    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    private var retrofitSync: Retrofit? = null

    /**
     * The API's base URL when no company URL is stored; the system property guichedriver.api.url
     * replaces it (e.g. a run against a local stand-in server).
     */
    private val defaultBaseUrl: String
        get() = System.getProperty("guichedriver.api.url", "https://onboardapi.ticketing.example/")!!

    fun <T> createService(tClazz: Class<T>): T {
        // Throws NullPointerException if build has not run yet.
        return retrofit?.create(tClazz)!!
    }

    fun <T> createServiceSync(tClazz: Class<T>): T {
        return retrofitSync?.create(tClazz)!!
    }

    fun baseUrl(): String? {
        // Returns null before build or if reading the URL throws, and RetrofitManagerWrapper then
        // skips host changes.
        return try {
            retrofit?.baseUrl()?.toString()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Once the instances exist, later calls ignore baseURL, so switching hosts has to go through
     * changeBaseURL. The context argument is not read here.
     */
    fun build(context: Context? = null, baseURL: String = defaultBaseUrl): Retrofit? {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .addInterceptor(RetrofitInterceptor)
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .build()
        }

        if (retrofit == null) {
            retrofit = createRetrofit(baseURL)
        }

        if (retrofitSync == null) {
            retrofitSync = createRetrofit(baseURL, true)
        }

        return retrofit
    }

    fun changeBaseURL(baseURL: String) {
        // Services created before this call are bound to the replaced Retrofit objects and keep
        // the old base URL.
        retrofit = createRetrofit(baseURL)
        retrofitSync = createRetrofit(baseURL, true)
    }

    private fun createRetrofit(baseURL: String = defaultBaseUrl, sync: Boolean = false): Retrofit {
        // Sync mode uses immediate schedulers, so the request runs and delivers results on
        // whichever thread subscribes.
        val subscriberScheduler: Scheduler = if (sync) Schedulers.immediate() else Schedulers.io()
        val observerScheduler: Scheduler = if (sync) Schedulers.immediate() else AndroidSchedulers.mainThread()

        return Retrofit.Builder()
            .baseUrl(baseURL)
            .client(okHttpClient!!)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(
                RxThreadCallAdapter(
                    subscriberScheduler,
                    observerScheduler
                )
            )
            .build()
    }

    private object RetrofitInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request =  chain.request().newBuilder()
                .addHeader("MAC", DeviceIdInformation.default.deviceId)
                .build()

            return chain.proceed(request)
        }
    }

}
