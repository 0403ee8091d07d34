package br.com.fenrelix.guichedriver

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

/**
 * Tells the delegate when the app as a whole comes to the foreground (the first activity is resumed
 * after start or after the app was hidden) and when it goes to the background (the system reports
 * that the app's UI is no longer visible, TRIM_MEMORY_UI_HIDDEN).
 */
class AppLifecycleHandler(
    private val lifecycleDelegate: LifecycleDelegate
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private var appInForeground = false

    override fun onActivityResumed(activity: Activity) {
        if (!appInForeground) {
            appInForeground = true
            lifecycleDelegate.onAppForegrounded()
        }
    }

    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && appInForeground) {
            appInForeground = false
            lifecycleDelegate.onAppBackgrounded()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}
}
