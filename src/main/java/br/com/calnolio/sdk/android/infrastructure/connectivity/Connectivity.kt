/*
 * Reads and repairs the device's network link through ConnectivityManager. getCurrentNetworkItf
 * reports Wi-Fi, or a mobile generation plus carrier, and prefers an interface cached by
 * changeDefaultNetwork over the live active network until resetDefaultNetwork clears that cache.
 * handleNetworkConnection runs the Wi-Fi and mobile reset managers once, then polls for up to 45
 * seconds for a reset interface to come back. resetReconnectionAttempt must be called before
 * another attempt, and setAbortWaitForConnection can end the poll from another thread.
 * requestMobileConnection keeps at most one cellular request registered at a time.
 */
package br.com.calnolio.sdk.android.infrastructure.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.telephony.TelephonyManager
import br.com.calnolio.sdk.android.commons.analytics.transport.NetworkInterfaceEnum
import br.com.calnolio.sdk.android.infrastructure.helpers.DefaultRouteManager
import br.com.calnolio.sdk.android.infrastructure.helpers.MobileResetManager
import br.com.calnolio.sdk.android.infrastructure.helpers.TimeHelper
import br.com.calnolio.sdk.android.infrastructure.helpers.WifiResetManager
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Connectivity(
    private val context: Context,
    private val defaultRouteManager: DefaultRouteManager = DefaultRouteManager(context),
    private val wifiResetManager: WifiResetManager = WifiResetManager(context),
    private val mobileResetManager: MobileResetManager = MobileResetManager(context),
    private val timeHelper: TimeHelper = TimeHelper()
) {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger("ConnectivityImpl")
        /**
         * Upper bound in milliseconds for the poll loop in waitForConnection, which is 45 seconds.
         */
        const val MAX_WAIT_CONNECTION_TIME: Long = 45000
        /**
         * Pause in milliseconds between polls, so a full wait makes roughly 225 checks (45000 /
         * 200).
         */
        const val THREAD_SLEEP_TIME: Long = 200

    }

    /**
     * Cached interface. Once it is set, getCurrentNetworkItf keeps returning it even if the active
     * network changes, until resetDefaultNetwork sets it back to null.
     */
    private var currentInterface: NetworkInfo? = null
    /**
     * Makes the resets in handleNetworkConnection run at most once; only resetReconnectionAttempt
     * clears it.
     */
    private var reconnectionAttempted: Boolean = false
    /**
     * Atomic so that a value set from another thread is seen by the waitForConnection loop.
     */
    private val abortWaitingLoop = AtomicBoolean(false)
    /**
     * Last callback passed to requestNetwork, kept so that the next request can unregister it
     * first.
     */
    private var mobileNetworkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * A Throwable from the service lookup yields false, and so does a null active network.
     */
    fun isConnected() = try {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.activeNetworkInfo?.isConnected ?: false
    } catch (ex: Throwable) {
        false
    }



    fun getCurrentNetworkItf(): Pair<NetworkInterfaceEnum?, String?> {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The first call caches the active network; later calls reuse that cached value.
        currentInterface = (currentInterface ?: connectivityManager.activeNetworkInfo)

        // Wi-Fi gives no carrier, mobile gives the generation and the carrier name, and no network
        // at all gives a pair of nulls.
        return currentInterface?.let {
            if (it.type == ConnectivityManager.TYPE_WIFI) {
                return Pair(NetworkInterfaceEnum.INTERFACE_WIFI, null)
            } else if (it.type == ConnectivityManager.TYPE_MOBILE) {
                return Pair(
                    getMobileNetworkClass(it.subtype),
                    getMobileCarrier()
                )
            }
            // Reached for connected types other than Wi-Fi or mobile, such as Ethernet.
            Pair(null, null)
        } ?: Pair(null, null)
    }

    /**
     * Groups TelephonyManager subtype codes into 2G, 3G or 4G. Any code not listed, such as
     * NETWORK_TYPE_NR or an unknown value, gives null.
     */
    private fun getMobileNetworkClass(networkType: Int?): NetworkInterfaceEnum? = when (networkType) {
        TelephonyManager.NETWORK_TYPE_GPRS -> NetworkInterfaceEnum.INTERFACE_2G
        TelephonyManager.NETWORK_TYPE_EDGE -> NetworkInterfaceEnum.INTERFACE_2G
        TelephonyManager.NETWORK_TYPE_CDMA -> NetworkInterfaceEnum.INTERFACE_2G
        TelephonyManager.NETWORK_TYPE_1xRTT -> NetworkInterfaceEnum.INTERFACE_2G
        TelephonyManager.NETWORK_TYPE_IDEN -> NetworkInterfaceEnum.INTERFACE_2G
        TelephonyManager.NETWORK_TYPE_UMTS -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_EVDO_0 -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_EVDO_A -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_HSDPA -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_HSUPA -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_HSPA -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_EVDO_B -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_EHRPD -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkInterfaceEnum.INTERFACE_3G
        TelephonyManager.NETWORK_TYPE_LTE -> NetworkInterfaceEnum.INTERFACE_4G
        else -> null
    }


    /**
     * Synchronized so that the unregister-then-replace of mobileNetworkCallback runs for only one
     * caller at a time.
     */
    @Synchronized
    fun requestMobileConnection() {
        logger.debug("verify requestMobileConnection()")

        // Get a handle to the ConnectivityManager service
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Checks if the mobile interface is available only then make a request.
        connectivityManager.allNetworks?.forEach { network ->
            val networkInfo = connectivityManager.getNetworkInfo(network)
            // Only mobile networks that are not yet CONNECTED get a request. Each request replaces
            // the previous one, so at most one stays registered.
            if (null != networkInfo
                && networkInfo.type == ConnectivityManager.TYPE_MOBILE
                && networkInfo.detailedState.toString() != NetworkInfo.DetailedState.CONNECTED.toString()
            ) {
                logger.debug("requestMobileConnection() calling requestNetwork()")

                // Build a type of network request
                val networkRequest = NetworkRequest.Builder().apply {
                    addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                }.build()

                // When the cellular network becomes available, this callback only logs the state
                // of every network; it changes no fields and does not bind the process to that
                // network.
                val networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        connectivityManager.allNetworks.forEach {
                            val networkInfo =
                                connectivityManager.getNetworkInfo(it)
                            logger.debug(
                                "Interface: " + networkInfo?.type
                                        + "| Detailed State:" + networkInfo?.detailedState
                                        + "| isConnected:" + networkInfo?.isConnected
                                        + "| networkTypeName:" + networkInfo?.typeName
                            )
                        }
                    }
                }

                // Releases the old request before filing a new one, because requestNetwork keeps
                // its network request active until the callback is unregistered.
                mobileNetworkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
                mobileNetworkCallback = null
                connectivityManager.requestNetwork(networkRequest, networkCallback)
                mobileNetworkCallback = networkCallback
            }
        }
    }

    /**
     * Returns the operator name, or null if the telephony lookup throws.
     */
    private fun getMobileCarrier() =
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.networkOperatorName
        } catch (exception: Throwable) {
            null
        }


    /**
     * On success, caches the interface returned by the route manager so that getCurrentNetworkItf
     * reports it. On failure, the cache is left as it was.
     */
    fun changeDefaultNetwork(): Boolean {
        val result = defaultRouteManager.changeDefaultNetwork()
        if (result.first) currentInterface = result.second
        return result.first
    }

    /**
     * Clears the cache first, so the next getCurrentNetworkItf call reads the active network
     * again.
     */
    fun resetDefaultNetwork(): Boolean {
        currentInterface = null
        return defaultRouteManager.resetDefaultNetwork()
    }

    /**
     * Only the first call after construction or after resetReconnectionAttempt does any work;
     * later calls return false at once without waiting.
     */
    fun handleNetworkConnection(): Boolean {
        if (reconnectionAttempted) {
            logger.debug("Reconnection already attempted")
            return false
        }
        wifiResetManager.resetProcess()
        mobileResetManager.resetProcess()

        // The flag is set before waiting, so another call made during the wait is refused.
        reconnectionAttempted = true
        return waitForConnection()
    }

    fun resetReconnectionAttempt() {
        reconnectionAttempted = false
    }

    fun setAbortWaitForConnection(value: Boolean) {
        abortWaitingLoop.set(value)
    }

    /**
     * Succeeds only when the active network is connected and its own reset manager reports that a
     * reset ran. For example, a connected Wi-Fi network whose getResetProcessExecuted is false
     * keeps the loop going.
     */
    private fun waitForConnection(): Boolean {
        // Check if the network is connected or not
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        logger.debug("Initiating waiting for connection process")
        // Waiting for network reconnection
        val startTime = timeHelper.getCurrentTime()
        var deltaTime: Long = 0

        // Wait for a MAX of X seconds
        while (deltaTime < MAX_WAIT_CONNECTION_TIME) {
            // The loop does not clear the flag. It stays set until
            // setAbortWaitForConnection(false) is called, so later waits also stop on their first
            // pass.
            if (abortWaitingLoop.get()) {
                logger.debug("Aborting waiting for connection process")
                break
            }

            if (isConnected()) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // Checking if is wifi
                if (activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
                    && wifiResetManager.getResetProcessExecuted()
                ) {
                    logger.debug("Reconnection successful TYPE_WIFI  | Delta time = $deltaTime")
                    return true
                } else if (connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
                    && mobileResetManager.getResetProcessExecuted()
                ) {
                    logger.debug("Reconnection successful TYPE_MOBILE | Delta time = $deltaTime")
                    return true
                }
            }
            // Elapsed time is measured before sleeping. For example, a startTime of 1000 and a
            // current time of 46000 give 45000, which ends the loop after this sleep without
            // another check.
            deltaTime = timeHelper.getCurrentTime() - startTime
            // Sleep for X miliseconds to test again
            timeHelper.sleep(THREAD_SLEEP_TIME)
        }
        // Timeout and abort both return false, so the caller cannot tell them apart.
        return false
    }
}
