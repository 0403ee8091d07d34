package stone.environment.factory

import java.io.IOException
import stone.environment.Environment

/**
 * URLs of the hosts the legacy XML flow talks to. The build holds no host addresses: each URL is a
 * system property, for one environment ("stone.<environment>.<endpoint>.url", e.g.
 * stone.production.authorization.url) or for all of them ("stone.<endpoint>.url").
 */
internal object HostUrls {

    @Throws(IOException::class)
    fun url(environment: Environment, endpoint: String): String {
        val specific = "stone.${environment.name.lowercase()}.$endpoint.url"
        val general = "stone.$endpoint.url"
        return System.getProperty(specific)?.takeIf { it.isNotBlank() }
            ?: System.getProperty(general)?.takeIf { it.isNotBlank() }
            ?: throw IOException("No $endpoint host set for $environment (system property $specific or $general)")
    }
}
