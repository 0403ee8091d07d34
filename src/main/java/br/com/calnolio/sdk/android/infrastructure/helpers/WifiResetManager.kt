package br.com.calnolio.sdk.android.infrastructure.helpers

import android.content.Context
import android.net.wifi.WifiManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Turns Wi-Fi off and on again to force a fresh association when the network is lost. Only done
 * when Wi-Fi is enabled and the platform lets the app switch it.
 */
class WifiResetManager(private val context: Context) {

    @Volatile
    private var resetProcessExecuted = false

    fun resetProcess() {
        resetProcessExecuted = false
        try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                ?: return
            if (!wifiManager.isWifiEnabled) {
                logger.debug("resetProcess: wifi disabled, nothing to reset")
                return
            }
            @Suppress("DEPRECATION")
            val off = wifiManager.setWifiEnabled(false)
            @Suppress("DEPRECATION")
            val on = wifiManager.setWifiEnabled(true)
            resetProcessExecuted = off && on
            logger.debug("resetProcess: wifi reset executed = {}", resetProcessExecuted)
        } catch (t: Throwable) {
            logger.error("resetProcess: wifi reset failed", t)
        }
    }

    fun getResetProcessExecuted(): Boolean = resetProcessExecuted

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("WifiResetManager")
    }
}
