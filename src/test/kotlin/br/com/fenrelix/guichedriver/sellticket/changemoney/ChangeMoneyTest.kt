/*
 * Drives the cash-change screen under Robolectric: each test builds the activity with a
 * PriceComposition carried in its launch intent, taps amount buttons or types into the received
 * field, and reads the formatted received and change texts back. The second test registers this
 * instance on the default EventBus so that onMoneyReceived collects each MoneyReceivedEvent flag
 * into the events list, and compares that list once both screens are done.
 */
package br.com.fenrelix.guichedriver.sellticket.changemoney

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.sellticket.tap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cash screen: the amount received, from its buttons or typed, and the change it gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class ChangeMoneyTest {

    /**
     * Filled by onMoneyReceived in the order events arrive; JUnit creates a new test instance per
     * method, so each test starts with an empty list.
     */
    private val events = ArrayList<Boolean>()

    @Subscribe
    fun onMoneyReceived(event: MoneyReceivedEvent) {
        events.add(event.received)
    }

    /**
     * Builds and sets up the screen for a total; the other composition slots are 2, total − 2.5,
     * 0.0 and 2.5, so for 47.20 the third is 44.70.
     */
    private fun screen(total: Double) = Robolectric.buildActivity(ChangeMoneyActivity::class.java,
        Intent().putExtra(ChangeMoneyActivity.PRICE_COMPOSITION, PriceComposition(total, 2, total - 2.5, 0.0, 2.5)))
        .setup().get()

    @Test
    fun changeFollowsTheAmountReceived() {
        val screen = screen(total = 47.20)
        val received = screen.findViewById<EditText>(R.id.received_value_edittext)
        val change = screen.findViewById<TextView>(R.id.change_value_text)

        screen.tap(R.id.plus_ten_button)
        screen.tap(R.id.plus_ten_button)
        screen.tap(R.id.plus_five_button)
        // Two tens and a five give 25,00, which is below the 47,20 total, so no change text is
        // shown.
        assertEquals("R$25,00", received.text.toString())
        assertEquals("", change.text.toString()) // not enough yet

        received.setText("4720") // typed digits are read as cents
        assertEquals("R$47,20", received.text.toString())
        // Typed 4720 read as cents is 47,20, exactly the total, so the change is zero; the change
        // text puts a space after R$, unlike the received field.
        assertEquals("R$ 0,00", change.text.toString())

        screen.tap(R.id.plus_fifty)
        screen.tap(R.id.plus_one_button)
        assertEquals("R$98,20", received.text.toString())
        // Fifty and one are added to the typed 47,20: 98,20 received minus the 47,20 total leaves
        // 51,00 change.
        assertEquals("R$ 51,00", change.text.toString())

        screen.findViewById<android.view.View>(R.id.clear_image_view).performClick()
        assertEquals("", change.text.toString())
    }

    @Test
    fun onlyFinishingTheSaleReportsTheMoneyReceived() {
        // Registering here and unregistering in finally keeps this instance from staying
        // subscribed when a screen or an assertion throws.
        EventBus.getDefault().register(this)
        try {
            screen(total = 10.0).onBackPressed()
            screen(total = 10.0).apply { tap(R.id.plus_ten_button); tap(R.id.finish_button) }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // Backing out reports false, and finishing after ten received on a total of ten reports
        // true, in that order; a missing or extra event changes the list.
        assertEquals(listOf(false, true), events)
    }
}
