package br.com.calnolio.selvetix.datacontainer.api.resolver

/**
 * Finds the data container's content provider among the installed ones.
 */
class PackageManager(private val packageManager: android.content.pm.PackageManager) {

    /**
     * The authority the data container answers on for [applicationId]: the provider the app
     * declares under its own package name, when the package manager knows it; otherwise the
     * package name itself.
     */
    fun dataContainerAuthority(applicationId: String): String =
        packageManager.resolveContentProvider(applicationId, 0)?.authority
            ?.split(';')?.firstOrNull { it == applicationId }
            ?: applicationId
}
