/*
 * Reports whether the device has a connected network, reading the active network once at
 * construction through default arguments that chain from the context.
 */
package br.com.fenrelix.guichedriver.shared.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkConnectionVerifier(private val context: Context?,
                                private val connectivityManager: ConnectivityManager? = context?.getSystemService(
                                        Context.CONNECTIVITY_SERVICE
                                ) as? ConnectivityManager,
                                private val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo) {

    /**
     * This is a snapshot from construction time. It returns false when the context, the manager or
     * the network info is null.
     */
    fun isConnected() = activeNetworkInfo?.isConnected ?: false

}
