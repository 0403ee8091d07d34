/*
 * Checks the support flow end to end: with a printer stored in the database, pressing the
 * understood button on SupportActivity must start an ACTION_SEND e-mail intent that carries a zip.
 * The test then takes the only file under the app_data external files directory and checks its
 * name and its FileProvider URI. It also checks that the zip's first entry equals the default
 * Realm file byte for byte.
 */
package br.com.fenrelix.guichedriver.support

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import io.realm.Realm
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipInputStream

/** The database goes zipped to the support team through an e-mail app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class SupportDataTest {

    @Test
    fun zipsTheDatabaseAndHandsItToAnEmailApp() {
        Session.printer() // something in the database
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        support.findViewById<View>(R.id.understood_button).performClick()

        // The e-mail intent is started only after the zip is written, so the test idles until one
        // appears; peek leaves it queued for the next line to take.
        assertTrue(idleUntil { shadowOf(support).peekNextStartedActivity() != null })
        val email = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("application/zip", email.type)
        assertEquals(listOf("support@helpdesk.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val attachment = email.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("br.com.fenrelix.guichedriver.provider", attachment.authority)

        // single() fails the test if the flow left no file or more than one in that directory.
        val zip = support.getExternalFilesDir("app_data")!!.listFiles()!!.single()
        assertTrue(zip.name, zip.name.startsWith(DeviceIdInformation.default.deviceId + " ") && zip.name.endsWith(".zip"))
        // Both the provider authority and the file must match, so the attachment points at exactly
        // the zip found on disk.
        assertEquals(FileProvider.getUriForFile(support, "br.com.fenrelix.guichedriver.provider", zip), attachment)
        val configuration = Realm.getDefaultConfiguration()!!
        ZipInputStream(zip.inputStream()).use { entries ->
            assertEquals("database.realm", entries.nextEntry!!.name)
            // The whole entry is compared with the live Realm file, so any difference in the
            // zipped bytes fails the test.
            assertArrayEquals(File(configuration.realmDirectory, configuration.realmFileName).readBytes(), entries.readBytes())
        }
    }
}
