/*
 * Checks the forced-update screen for each kind of device. ShadowBuild sets the manufacturer and
 * model before UpdateAppActivity is built, because the screen reads them when it is created. The
 * test then reads the message, the close button and the activity that the action button starts.
 */
package br.com.fenrelix.guichedriver.update

import android.content.Intent
import android.view.View
import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.update.information.CieloUpdateAppInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The forced-update screen, per device: the store page on a phone, the steps screen on the LIO. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class UpdateAppTest {

    /**
     * A fresh activity for each test, built after any ShadowBuild change so it sees that device.
     */
    private fun updateScreen(): UpdateAppActivity = Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()

    @Test
    fun onAPhoneTheUpdateOpensTheStorePage() {
        val update = updateScreen()
        assertEquals(update.getString(R.string.update_app_playstore_message), update.findViewById<TextView>(R.id.message_text).text.toString())
        // On a phone the update cannot be dismissed: the close button is gone.
        assertEquals(View.GONE, update.findViewById<View>(R.id.close_button).visibility)

        update.findViewById<View>(R.id.action_button).performClick()
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store page is opened by the market scheme with the app's own package id.
        assertEquals("market://details?id=br.com.fenrelix.guichedriver", store.dataString)
    }

    @Test
    fun onTheLioTheUpdateShowsHowToUpdateThroughItsStore() {
        // Together with the model, this manufacturer makes the screen take its LIO branch.
        ShadowBuild.setManufacturer("B0281")
        ShadowBuild.setModel("Cielo_LIO")
        val update = updateScreen()
        assertEquals(update.getString(R.string.update_app_liostore_message), update.findViewById<TextView>(R.id.message_text).text.toString())

        update.findViewById<View>(R.id.action_button).performClick()
        // On the LIO, the action button opens the screen of update steps instead of a store page.
        assertEquals(CieloUpdateAppInformationActivity::class.java.name, shadowOf(update).nextStartedActivity.component?.className)
        update.findViewById<View>(R.id.close_button).performClick()
        // On the LIO, the close button finishes the screen.
        assertTrue(update.isFinishing)
    }

    @Test
    fun onOtherTerminalsTheScreenOffersNothing() {
        ShadowBuild.setManufacturer("PAX")
        ShadowBuild.setModel("A920")
        val update = updateScreen()
        update.findViewById<View>(R.id.action_button).performClick()
        // On a terminal that is neither a phone nor the LIO, the action starts no activity.
        assertNull(shadowOf(update).nextStartedActivity)
    }
}
