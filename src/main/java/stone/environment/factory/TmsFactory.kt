package stone.environment.factory

import stone.environment.Environment

/**
 * TMS endpoints of each environment: the status report (activation) and the server date-time.
 */
class TmsFactory {

    fun getEnvironment(environment: Environment): TmsEnvironment = TmsEnvironment(environment)

    class TmsEnvironment(private val environment: Environment) {
        val reportUrl: String
            get() = HostUrls.url(environment, "tms.report")
        val dateTimeUrl: String
            get() = HostUrls.url(environment, "tms.datetime")
    }
}
