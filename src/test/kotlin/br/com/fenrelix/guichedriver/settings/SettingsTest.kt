/*
 * Exercises SettingsActivity through the rows of its settings list. row lays the list out before
 * asking for a view holder, since rows that were never laid out have none, and description reads a
 * row's description text. The first test checks the row count, the version and device rows,
 * copying the device id, and the rows that open WebViewActivity. The second test toggles the
 * location switch and follows the permission request and its answer. After each tap, the location
 * setting is read back from AppSettingsDataManager.
 */
package br.com.fenrelix.guichedriver.settings

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import br.com.fenrelix.guichedriver.layOut
import br.com.fenrelix.guichedriver.tapItem
import br.com.fenrelix.guichedriver.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Settings: the sections, version and device rows, the web pages, the location switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class SettingsTest {

    /**
     * layOut runs first so that findViewHolderForAdapterPosition can find a holder. The !! fails
     * the test if the row is still missing.
     */
    private fun RecyclerView.row(position: Int): View {
        layOut()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.description() = findViewById<TextView>(R.id.description_text_view).text.toString()

    @Test
    fun showsVersionAndDeviceCopiesTheIdAndOpensTheTermsPage() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.settings_recycler_view)
        // There are 11 rows, and the last three show the version, "3529" and the device id.
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals("1.44.0", list.row(8).description())
        assertEquals("3529", list.row(9).description())
        val deviceId = DeviceIdInformation.default.deviceId
        assertEquals(deviceId, list.row(10).description())

        // Tapping the device row copies the id to the clipboard and shows a toast.
        list.tapItem(10)
        val clipboard = settings.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(deviceId, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(settings.getString(R.string.settings_id_copied), ShadowToast.getTextOfLatestToast())

        list.tapItem(6)
        val terms = shadowOf(settings).nextStartedActivity
        // The page type is passed as the name of a UrlType value under the "URL_TYPE" extra.
        assertEquals(WebViewActivity.UrlType.USE_TERMS.name, terms.getStringExtra("URL_TYPE"))
        // The started intent is opened to check the address the web view loaded.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, terms).setup().get()
        assertEquals("https://tickets.example/texto-termos-de-uso",
            shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        list.tapItem(7)
        assertEquals(WebViewActivity.UrlType.PRIVACY_POLICY.name, shadowOf(settings).nextStartedActivity.getStringExtra("URL_TYPE"))
    }

    @Test
    fun locationSwitchTurnsOffAtOnceAndOnOnlyWithThePermission() {
        val manager = AppSettingsDataManager()
        // The setting is stored as on before the screen opens, so the switch starts checked.
        manager.appSettings = manager.appSettings.apply { locationEnabled = true }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.settings_recycler_view)
        val switchRow = list.row(4)
        fun checked() = switchRow.findViewById<android.widget.CompoundButton>(R.id.location_switch).isChecked
        assertTrue(checked())

        // Turning the switch off asks for nothing and is stored at once.
        switchRow.findViewById<View>(R.id.location_clickable_view).performClick()
        assertFalse(manager.appSettings.locationEnabled)
        assertFalse(checked())

        // Turning it on asks for the permission; a refusal leaves it off.
        switchRow.findViewById<View>(R.id.location_clickable_view).performClick()
        val asked = shadowOf(settings).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The request is answered as denied by calling the activity's callback directly with the
        // same request code.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(manager.appSettings.locationEnabled)

        // Once the permission is granted, the next tap turns the setting on and checks the switch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        switchRow.findViewById<View>(R.id.location_clickable_view).performClick()
        assertTrue(manager.appSettings.locationEnabled)
        assertTrue(checked())
    }
}
