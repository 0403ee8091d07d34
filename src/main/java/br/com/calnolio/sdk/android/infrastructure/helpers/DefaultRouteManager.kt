package br.com.calnolio.sdk.android.infrastructure.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Moves the process's default route between the connected networks (for example from Wi-Fi to
 * mobile data) and back, so a retry can go out over another interface.
 */
class DefaultRouteManager(private val context: Context) {

    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Binds the process to a connected network of another type than the active one. Returns
     * (true, that network's info) when the route was switched, (false, null) when no other
     * connected network exists or binding failed.
     */
    fun changeDefaultNetwork(): Pair<Boolean, NetworkInfo?> {
        return try {
            val manager = connectivityManager ?: return Pair(false, null)
            val activeType = manager.activeNetworkInfo?.type
            val candidate: Pair<Network, NetworkInfo>? = manager.allNetworks
                .mapNotNull { network -> manager.getNetworkInfo(network)?.let { network to it } }
                .firstOrNull { (_, info) -> info.isConnected && info.type != activeType }
            if (candidate == null) {
                logger.debug("changeDefaultNetwork: no other connected network")
                Pair(false, null)
            } else {
                val bound = manager.bindProcessToNetwork(candidate.first)
                logger.debug("changeDefaultNetwork: bound to {} = {}", candidate.second.typeName, bound)
                if (bound) Pair(true, candidate.second) else Pair(false, null)
            }
        } catch (t: Throwable) {
            logger.error("changeDefaultNetwork failed", t)
            Pair(false, null)
        }
    }

    /**
     * Removes any binding, so the system default network is used again.
     */
    fun resetDefaultNetwork(): Boolean {
        return try {
            connectivityManager?.bindProcessToNetwork(null) ?: false
        } catch (t: Throwable) {
            logger.error("resetDefaultNetwork failed", t)
            false
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("DefaultRouteManager")
    }
}
