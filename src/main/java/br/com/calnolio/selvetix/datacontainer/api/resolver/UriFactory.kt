package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.net.Uri

/**
 * Builds the content:// URIs of the data container's resources.
 */
class UriFactory(applicationId: String, packageManager: PackageManager) {

    private val authority: String by lazy { packageManager.dataContainerAuthority(applicationId) }

    /**
     * The URI of a resource path, e.g. "transaction/" gives content://<authority>/transaction/.
     */
    fun create(resourcePath: String): Uri = Uri.Builder()
        .scheme(SCHEME)
        .authority(authority)
        .appendEncodedPath(resourcePath)
        .build()

    /**
     * As [create], for a path that may carry a query string ("cancellation?atk=...").
     */
    fun parseUri(resourcePath: String): Uri = Uri.parse("$SCHEME://$authority/$resourcePath")

    companion object {
        private const val SCHEME = "content"
    }
}
