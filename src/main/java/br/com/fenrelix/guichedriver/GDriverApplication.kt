/*
 * Sets up the app's shared services at process start and logs foreground and background changes to
 * analytics. onCreate runs initializeComponents, which prepares date handling, the Realm database,
 * the device id, the HTTP client and the StoneStart and GEDI libraries in a fixed order. It then
 * sets up analytics and registers a lifecycle handler built with this application.
 */
package br.com.fenrelix.guichedriver

import android.provider.Settings
import androidx.multidex.MultiDexApplication
import br.com.gertec.gedi.GEDI
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.vendors.AmplitudeVendor
import br.com.fenrelix.guichedriver.shared.analytics.vendors.FirebaseVendor
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.DatabaseMigration
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import io.realm.Realm
import io.realm.RealmConfiguration
import net.danlew.android.joda.JodaTimeAndroid
import stone.application.StoneStart

class GDriverApplication: MultiDexApplication(), LifecycleDelegate {

    override fun onCreate() {
        super.onCreate()

        initializeComponents()
        initializeAnalytics()

        // One handler receives both activity lifecycle and component callbacks.
        val appLifecycle = AppLifecycleHandler(this)
        registerActivityLifecycleCallbacks(appLifecycle)
        registerComponentCallbacks(appLifecycle)
    }

    private fun initializeComponents() {
        JodaTimeAndroid.init(this)

        setupDatabase()
        setupDeviceId()
        // Runs after setupDatabase, so the Realm default configuration is already set when
        // setupRetrofit creates its settings manager.
        setupRetrofit()

        StoneStart.init(this)
        GEDI.init(this)
    }

    private fun setupDatabase() {
        Realm.init(this)
        Realm.setDefaultConfiguration(createRealmConfiguration())
    }

    private fun setupRetrofit() {
        val manager = AppSettingsDataManager()
        // A stored company base URL is passed to the builder; otherwise the one-argument overload
        // is used.
        if (manager.hasCompanyUrlBase()) {
            RetrofitManager.build(this, manager.getAppSettings().urlBase!!)
        } else {
            RetrofitManager.build(this)
        }
    }

    private fun createRealmConfiguration(): RealmConfiguration {
        // If the schema version is raised, DatabaseMigration must cover the new step, or the check
        // below deletes the stored data.
        val configuration = RealmConfiguration.Builder()
                .schemaVersion(22)
                .migration(DatabaseMigration())
                .build()
        try {
            // Opening once tests the file against this schema and migration; any exception deletes
            // the whole Realm file, so later opens start empty.
            Realm.getInstance(configuration).close()
        } catch (exception: Exception) {
            Realm.deleteRealm(configuration)
        }

        return configuration
    }

    private fun setupDeviceId() {
        DeviceIdInformation.default.deviceId = Settings.Secure.getString(this.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    private fun initializeAnalytics() {
        // Vendors are assigned before initialize, so initialization sees both of them.
        Analytics.default.vendors = setOf(AmplitudeVendor(), FirebaseVendor())
        Analytics.default.initialize(this)
    }

    override fun onAppForegrounded() {
        Analytics.default.log(Analytics.Group.GENERAL, Analytics.Event.APP_OPEN)
    }

    override fun onAppBackgrounded() {
        Analytics.default.log(Analytics.Group.GENERAL, Analytics.Event.APP_CLOSE)
    }
}
