package br.com.calnolio.sdk.android.commons.config

import android.content.Context
import br.com.calnolio.sdk.android.commons.config.domain.model.SecurityKeys

/**
 * Process-wide configuration of the SDK modules, set once by the host's init. The application
 * context is kept (never an Activity) for the modules that need system services, such as the
 * transport's connectivity checks.
 */
object SdkConfiguration {

    @Volatile
    private var keys: SecurityKeys? = null

    @Volatile
    private var appContext: Context? = null

    /**
     * Throws IllegalStateException when read before init.
     */
    val securityKeys: SecurityKeys
        get() = keys ?: throw IllegalStateException("SdkConfiguration.init was not called: no security keys")

    val context: Context
        get() = appContext ?: throw IllegalStateException("SdkConfiguration.init was not called: no context")

    val isInitialized: Boolean
        get() = keys != null && appContext != null

    /**
     * A later call replaces the keys and context of an earlier one.
     */
    @JvmStatic
    fun init(context: Context, securityKeys: SecurityKeys) {
        appContext = context.applicationContext ?: context
        keys = securityKeys
    }
}
