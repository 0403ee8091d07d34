package br.com.calnolio.sdk.android.infrastructure.helpers

import android.content.Context
import android.telephony.TelephonyManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Turns mobile data off and on again to force a new data session. This needs the platform's
 * privileged data switch (granted to system apps such as the POS firmware); without it nothing is
 * changed and the reset counts as not executed.
 */
class MobileResetManager(private val context: Context) {

    @Volatile
    private var resetProcessExecuted = false

    fun resetProcess() {
        resetProcessExecuted = false
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return
            val setter = TelephonyManager::class.java.getMethod("setDataEnabled", Boolean::class.javaPrimitiveType)
            setter.invoke(telephonyManager, false)
            setter.invoke(telephonyManager, true)
            resetProcessExecuted = true
            logger.debug("resetProcess: mobile data reset executed")
        } catch (t: Throwable) {
            logger.debug("resetProcess: mobile data reset not possible: {}", t.toString())
        }
    }

    fun getResetProcessExecuted(): Boolean = resetProcessExecuted

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("MobileResetManager")
    }
}
