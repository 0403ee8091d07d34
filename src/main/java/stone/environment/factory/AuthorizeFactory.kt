/*
 * Hands out per-environment objects whose three getters each look up one endpoint through HostUrls
 * at call time. A missing system property surfaces as IOException from that getter. The factory
 * holds no state, and getInstance returns one shared instance.
 */
package stone.environment.factory

import java.io.IOException
import stone.environment.Environment

/**
 * Authoriser endpoints of each environment.
 */
class AuthorizeFactory {

    fun getEnvironment(environment: Environment): AuthorizeEnvironment = AuthorizeEnvironment(environment)

    class AuthorizeEnvironment(private val environment: Environment) {

        @Throws(IOException::class)
        fun getAuthorizationUrl(): String = HostUrls.url(environment, "authorization")

        @Throws(IOException::class)
        fun getCancellationUrl(): String = HostUrls.url(environment, "cancellation")

        @Throws(IOException::class)
        fun getCompletionUrl(): String = HostUrls.url(environment, "completion")
    }

    companion object {
        private val instance = AuthorizeFactory()

        @JvmStatic
        fun getInstance(): AuthorizeFactory = instance
    }
}
