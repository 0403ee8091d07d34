/*
 * Checks how the app's analytics reach their vendors. The first test appends a recording Vendor to
 * Analytics.default.vendors, opens activities and sends memory-trim callbacks, then reads which
 * app open and close events and screen events were logged, and in what order. The second test
 * checks that the local measurement service resolves from the app's manifest. The third test feeds
 * one property of each value kind to the Amplitude and Firebase converters and reads how each kind
 * comes out.
 */
package br.com.fenrelix.guichedriver

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.PackageManager
import br.com.fenrelix.guichedriver.settings.configuration.CompanyConfigurationActivity
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.APP_CLOSE
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event.APP_OPEN
import br.com.fenrelix.guichedriver.shared.analytics.Vendor
import br.com.fenrelix.guichedriver.shared.analytics.converters.AmplitudeConverter
import br.com.fenrelix.guichedriver.shared.analytics.converters.FirebaseConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's analytics reach their vendors; the app's open and close come from AppLifecycleHandler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class AnalyticsTest {

    @Test
    fun appOpensWithItsFirstScreenAndClosesWhenItsUiIsHidden() {
        // the application set up its vendors; a recording one joins them to see what they are given
        assertEquals(setOf("AmplitudeVendor", "FirebaseVendor"), Analytics.default.vendors.map { it.javaClass.simpleName }.toSet())
        // Collects every (group, event) pair the recording vendor is given, in arrival order;
        // appEvents() later keeps only the GENERAL ones.
        val logged = ArrayList<Pair<Analytics.Group, Analytics.Event>>()
        // The vendor list is replaced by a new one with the recorder appended, so the two real
        // vendors keep receiving events. Only log records anything; the other callbacks do
        // nothing.
        Analytics.default.vendors = Analytics.default.vendors + object : Vendor {
            override fun initialize(application: Application) {}
            override fun setTrackIdentifier(identifier: String) {}
            override fun log(group: Analytics.Group, event: Analytics.Event, properties: Map<Analytics.Property, Any?>) {
                logged.add(group to event)
            }
            override fun logRevenue(properties: Map<Analytics.Property, Any?>) {}
        }
        val app = RuntimeEnvironment.getApplication()
        // Only GENERAL events are app open and close here; screen events go to other groups and
        // are left out.
        fun appEvents() = logged.filter { it.first == Analytics.Group.GENERAL }.map { it.second }

        // Setting up the first activity is what opens the app, so it logs the first APP_OPEN.
        Robolectric.buildActivity(CompanyConfigurationActivity::class.java).setup()
        // A second activity while the app is already open adds no second APP_OPEN, so the list
        // still holds one.
        Robolectric.buildActivity(CompanyConfigurationActivity::class.java).setup() // a second screen: still one open
        assertEquals(listOf(APP_OPEN), appEvents())
        // Screen events are logged under their own group, so the recorder also saw the
        // configuration screen being shown.
        assertTrue(logged.contains(Analytics.Group.COMPANY_CONFIGURATION to Analytics.Event.COMPANY_CONFIGURATION_SCREEN_SHOWN))

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) // memory pressure alone is no close
        // Hiding the UI is what counts as leaving the app, and it adds APP_CLOSE.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // The next activity after that close reopens the app and adds a second APP_OPEN.
        Robolectric.buildActivity(CompanyConfigurationActivity::class.java).setup()
        // Traced: open (first screen), nothing (second screen and RUNNING_LOW), close (UI_HIDDEN),
        // open (third screen).
        assertEquals(listOf(APP_OPEN, APP_CLOSE, APP_OPEN), appEvents())
    }

    /** Without Play services, Firebase's SDK takes the events on its local measurement service, looked up as here. */
    @Test
    fun firebaseFindsItsLocalMeasurementService() {
        val app = RuntimeEnvironment.getApplication()
        // An explicit intent naming the service class in this package. It resolves only if the
        // merged manifest declares that service.
        val local = Intent().setClassName(app, "com.google.android.gms.measurement.AppMeasurementService")
        // Exactly one service must match under MATCH_DEFAULT_ONLY, neither none nor a duplicate.
        assertEquals(1, app.packageManager.queryIntentServices(local, PackageManager.MATCH_DEFAULT_ONLY).size)
    }

    @Test
    fun convertersKeepTheValueTypesEachVendorTakes() {
        // One value of each kind: Int, Boolean, String, List and null. Each key comes out as the
        // property's name in lower case, e.g. GRANTED_PERMISSION becomes "granted_permission".
        val properties = mapOf(Analytics.Property.COUNT to 3, Analytics.Property.GRANTED_PERMISSION to true,
            Analytics.Property.URL to "http://x/", Analytics.Property.TYPE to listOf("a", "b"), Analytics.Property.CODE to null)

        val amplitude = AmplitudeConverter().convert(properties)
        // Amplitude's output keeps Int and Boolean values as they are.
        assertEquals(3, amplitude.get("count"))
        assertEquals(true, amplitude.get("granted_permission"))
        assertEquals("http://x/", amplitude.get("url"))
        // A list becomes a JSON array with one element per item, here two.
        assertEquals(2, amplitude.getJSONArray("type").length())
        // A null value is stored as the string "null" rather than as a JSON null.
        assertEquals("null", amplitude.get("code"))

        val firebase = FirebaseConverter().convert(properties)
        // Firebase's output keeps numbers and booleans readable as their own types.
        assertEquals(3, firebase.getInt("count"))
        assertTrue(firebase.getBoolean("granted_permission"))
        // A list is flattened to its toString form, "[a, b]", and null again comes out as the
        // string "null".
        assertEquals("[a, b]", firebase.getString("type"))
        assertEquals("null", firebase.getString("code"))
    }
}
