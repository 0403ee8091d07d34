/*
 * Throws ConnectionNotFoundException when the system reports no active, connected network, and
 * returns normally otherwise.
 */
package stone.utils

import android.content.Context
import android.net.ConnectivityManager
import stone.exception.ConnectionNotFoundException

/**
 * Checks that the device has a network before a request is tried.
 */
class ConnectionValidator(private val context: Context) {

    @Suppress("DEPRECATION")
    @Throws(ConnectionNotFoundException::class)
    fun testConnection() {
        // A missing ConnectivityManager is treated like having no network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = manager?.activeNetworkInfo
        // isConnected also rejects a network that exists but is not yet connected.
        if (networkInfo == null || !networkInfo.isConnected) {
            throw ConnectionNotFoundException("No network connection available")
        }
    }
}
