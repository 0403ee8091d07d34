/*
 * Routes OkHttp requests that carry a PHC-ServiceName header to hosts supplied by a
 * PHCHostRepository, and checks TLS certificates against the chosen host's name. One instance acts
 * as both interceptor and hostname verifier, sharing the host, serviceName and error fields, so
 * verify sees the host picked by the running intercept. intercept takes the repository's priority
 * host first and rewrites the URL to that host's ip and port. On a connection, TLS or timeout
 * failure it asks for fallback hosts until one answers or the repository throws
 * NoMoreHostsException, and the recorded failure is passed to updateHosts in either case.
 */
package br.com.calnolio.selvetix.phc.client.utils

import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException
import br.com.calnolio.selvetix.phc.client.repository.PHCHostRepository

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.apache.http.conn.ssl.StrictHostnameVerifier
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The repository may be given here or later through wiredWith; it must be set before a request
 * with the service header arrives, since reading an unset lateinit property throws.
 */
class PHCAdapterOkHttp(repository: PHCHostRepository? = null) : Interceptor, HostnameVerifier {

    private lateinit var repositoryPHC: PHCHostRepository
    /**
     * Host chosen for the current request; verify reads it during the TLS handshake, so it must
     * match the host the URL was rewritten to.
     */
    private var host: ServiceHost? = null
    private var serviceName: String? = null
    /**
     * First failure reason mapped during the current request, kept so the repository can be told
     * after a later success or once hosts run out.
     */
    private var error: RequestReasonEnum? = null

    init {
        if (repository != null) wiredWith(repository)
    }

    companion object {
        /**
         * Header a caller sets to name the service; it is removed before the request is sent, and
         * without it the request goes out unchanged.
         */
        const val PHC_DUMMY_HEADER = "PHC-ServiceName"
        private val logger: Logger = LoggerFactory.getLogger("PHCAdapterOkHttp")
        private val strictVerifier = StrictHostnameVerifier()
        private const val HOST_HEADER = "Host"

        fun attach(builder: OkHttpClient.Builder, repositoryPHC: PHCHostRepository): OkHttpClient.Builder {
            return PHCAdapterOkHttp(repositoryPHC).attachTo(builder)
        }
    }

    /**
     * Registering the same instance in both roles is what lets verify read the host the
     * interceptor picked.
     */
    fun attachTo(builder: OkHttpClient.Builder) : OkHttpClient.Builder {
        builder.hostnameVerifier(this)
        builder.addInterceptor(this)
        return builder
    }

    fun wiredWith(repository: PHCHostRepository): PHCHostRepository {
        this.repositoryPHC = repository
        return this.repositoryPHC
    }

    /**
     * The certificate is matched against the name of the host picked by the last intercept,
     * because the rewritten URL holds host.ip. With no host picked, the given hostname is used.
     */
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        return host?.run {
            strictVerifier.verify(name, session)
        } ?: strictVerifier.verify(hostname, session)

    }

    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        logger.trace("intercept(chain = {})", chain)

        // These fields are reused across calls, so one request runs at a time and they are cleared
        // before each request.
        serviceName = null
        host = null
        error = null
        var request = chain.request()

        request = tryPriority(chain, request)
        // Runs only when a service host was found; each pass either returns a response or, through
        // tryFallback, picks the next host or throws.
        while (host != null) {

            request = request.let {
                if (host != null) {
                    newRequest(chain, it, host!!)
                } else {
                    it
                }
            }

            try {
                val response = chain.proceed(request)

                // A non-null error here means an earlier host failed and this one answered, so the
                // failure is reported now; a request that is itself an error report is not
                // reported again.
                if (error != null) {
                    if (!isErrorReporting(request)) {
                        logger.debug("trying to updateHosts because there is an error to report")
                        repositoryPHC.updateHosts(error!!)
                    } else {
                        logger.error("unable to report error because error-to-be-reported was raised while reporting an error")
                    }
                }

                logger.trace("intercept = {}", response)
                return response

            } catch (e: IOException) {
                logger.error("chain.proceed(request) threw ", e)
                // Leaves host set to the next fallback so the loop retries, sets it to null if the
                // repository returns none, or throws.
                tryFallback(chain, e)
            }
        }
        // Reached when no service header or host was found, sending the request unchanged, or when
        // the fallback host came back null, resending the last rewritten request.
        return chain.proceed(request).also {
            logger.trace("intercept = {}", it)
        }
    }

    /**
     * True only for a tms-poihostcommunication request whose requestReason query parameter is
     * COMMUNICATION_FAILURE or CONNECTION_FAILURE; a missing parameter yields null, which compares
     * as false.
     */
    private fun isErrorReporting(request: Request): Boolean =
            request.url().queryParameter("requestReason")?.let {
                serviceName == "tms-poihostcommunication"
                        && (it == RequestReasonEnum.COMMUNICATION_FAILURE.toString() || it == RequestReasonEnum.CONNECTION_FAILURE.toString())
            } == true


    /**
     * Keeps only the first reason: a ConnectException followed by a SocketTimeoutException leaves
     * CONNECTION_FAILURE. Any other IOException is rethrown, ending intercept without trying
     * fallbacks.
     */
    private fun mapError(exception: Exception) {
        when (exception) {
            is ConnectException,
            is SSLException -> {
                if (error == null) error = RequestReasonEnum.CONNECTION_FAILURE
            }
            is SocketTimeoutException -> {
                if (error == null) error = RequestReasonEnum.COMMUNICATION_FAILURE
            }
            else -> {
                throw exception
            }
        }
    }

    private fun newRequest(chain: Interceptor.Chain, request: Request, host: ServiceHost): Request {
        val newUrl = chain.request().url()
                .newBuilder()
                .host(host.ip)
                .port(host.port)
                .build()
        return request.newBuilder()
                .url(newUrl)
                .header(HOST_HEADER, host.name)
                .build()
    }

    /**
     * Look for a [serviceName] on request headers ([Request.headers]).
     */
    private fun tryPriority(chain: Interceptor.Chain, request: Request): Request {

        logger.trace("tryPriority(chain = {}, request = {})", chain, request)

        serviceName = request.header(PHC_DUMMY_HEADER)

        return serviceName?.let {
            if (host == null) {
                logger.debug("serviceName is {}, using priority address", it)
                host = repositoryPHC.priorityHost(it)

                // Set TLS Hostname
                if (host?.name.isNullOrEmpty()) {
                    host?.run {
                        name = chain.request().url().host()
                    }
                }

                logger.debug("using priorityHost = {}", host)

            } else {
                logger.info("ServiceHost is not present for {}", serviceName)
            }

            request.newBuilder()
                    .removeHeader(PHC_DUMMY_HEADER)
                    .build().also {
                        logger.trace("tryPriority = {}", it)
                    }

        } ?: run {
            logger.debug("No ServiceName detected for request")
            request.also {
                logger.trace("tryPriority = {}", it)
            }
        }
    }

    /**
     * Try to request another [host] from repository using a previous [serviceName].
     */
    @Throws(IOException::class)
    private fun tryFallback(chain: Interceptor.Chain, exception: Exception) {

        logger.trace("tryFallback(chain = {}, exception = {})", chain, exception)

        // Runs first so an unmapped IOException propagates before any fallback host is requested.
        mapError(exception)
        try {
            serviceName?.run {
                logger.debug("serviceName is {}, using fallback address", serviceName)
                host = repositoryPHC.fallbackHost(this)

                // Set TLS Hostname
                host?.run {
                    // Unlike the priority path, the fallback host's name is always replaced with
                    // the original URL host.
                    name = chain.request().url().host()
                }

                logger.debug("using fallbacHost = {}", host)
            }
        } catch (e: NoMoreHostsException) {

            // Reported only if a reason was mapped; tms-poihostcommunication is skipped because,
            // as the log says, there is nowhere left to report to.
            error?.let {
                if (serviceName != "tms-poihostcommunication") {
                    // We run out of Host IPS for this Host, let's update and set the exception so it
                    // can be thrown to the caller
                    logger.debug("trying to updateHosts because we run out of {} address", serviceName)
                    repositoryPHC.updateHosts(it)
                } else {
                    logger.error("unable to report error because we just run out of address from {} and there is nowhere to report to", "tms-poihostcommunication")
                }
            }

            // The caller receives the original network exception, not NoMoreHostsException.
            throw exception
        }
        logger.trace("tryFallback")
    }

}
