/*
 * Wraps PackageInstallObserver and PackageDeleteObserver around recording listeners and calls them
 * through the IPackageInstallObserver2 and IPackageDeleteObserver interfaces, the way the package
 * manager calls them. Each listener callback appends a line to heard, and one assertion checks
 * every line and their order.
 */
package com.landicorp.silentinstallation

import android.content.pm.IPackageDeleteObserver
import android.content.pm.IPackageInstallObserver2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The package manager's results, called through its observer interfaces, reach the app's listeners. */
@RunWith(RobolectricTestRunner::class)
class SilentInstallObserversTest {

    /**
     * Both listeners share this list, so its order is the order of the calls, and the final
     * assertEquals compares that order as a whole.
     */
    private val heard = ArrayList<String>()

    @Test
    fun reportsInstallAndUninstallResults() {
        val install = IPackageInstallObserver2.Stub.asInterface(PackageInstallObserver(object : InstallApkObserver {
            override fun onInstallFinished(packageName: String) { heard.add("installed $packageName") }
            override fun onInstallError(returnCode: Int, packageName: String) { heard.add("install of $packageName failed: $returnCode") }
        }))
        val delete = IPackageDeleteObserver.Stub.asInterface(PackageDeleteObserver(object : DeleteApkObserver {
            override fun onUnInstallFinished(packageName: String) { heard.add("removed $packageName") }
            override fun onUnInstallError(returnCode: Int, packageName: String) { heard.add("removal of $packageName failed: $returnCode") }
        }))

        // Code 1 reaches onInstallFinished. The message string and the null extras never reach the
        // listener, whose methods don't take them.
        install.onPackageInstalled("br.com.exemplo.app", 1, "INSTALL_SUCCEEDED", null)
        // Any other code, here -4, reaches onInstallError unchanged, so the text reads "failed:
        // -4".
        install.onPackageInstalled("br.com.exemplo.app", -4, "INSTALL_FAILED_INSUFFICIENT_STORAGE", null)
        delete.packageDeleted("br.com.exemplo.app", 1)
        // For deletion, code 1 counts as removed and 0 reaches onUnInstallError.
        delete.packageDeleted("br.com.exemplo.app", 0)

        assertEquals(listOf(
            "installed br.com.exemplo.app", "install of br.com.exemplo.app failed: -4",
            "removed br.com.exemplo.app", "removal of br.com.exemplo.app failed: 0"
        ), heard)
    }
}
