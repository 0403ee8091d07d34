/*
 * Sends a message, and any throwable, to Crashlytics and reports the message to analytics as a
 * general warning; any exception raised while reporting is swallowed.
 */
package br.com.fenrelix.guichedriver.shared.utils

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun logCrash(message: String, throwable: Throwable? = null) {
    try {
        FirebaseCrashlytics.getInstance().apply {
            log(message)
            throwable?.let {
                recordException(it)
            }
        }

        Analytics.default.log(
            Analytics.Group.GENERAL,
            Analytics.Event.WARNING,
            mapOf(Analytics.Property.MESSAGE to message)
        )
    } catch (ignored: Exception) {

    }
}
