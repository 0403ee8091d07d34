/*
 * Runs Cielo LIO payments and OrderManager against StandIns' launcher. pay binds a
 * CieloPaymentManager, starts a checkout and keeps opening the launcher screens that the app
 * starts, until a result other than START arrives. System properties pick the launcher's answer
 * and its version. StandIns.device is called after they are set, so each version takes effect.
 * Other tests reach into OrderManager by reflection or send a broadcast of their own, to check
 * which implementation is picked and who may report a payment.
 */
package cielo.sdk.order

import android.app.Activity
import android.content.Intent
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.payment.BindState
import br.com.fenrelix.guichedriver.payment.CieloPaymentManager
import br.com.fenrelix.guichedriver.payment.PaymentResult
import br.com.fenrelix.guichedriver.payment.PaymentState
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import cielo.launcher.LauncherStandIn
import cielo.orders.domain.Credentials
import cielo.orders.domain.LauncherVersionCode
import cielo.orders.domain.Status
import cielo.sdk.order.v1.OrderManagerImplv1
import cielo.sdk.order.v2.OrderManagerImplv2
import cielo.sdk.order.v3.OrderManagerImplv3
import cielo.sdk.order.v4.OrderManagerImplv4
import cielo.sdk.order.v5.OrderManagerImplv5
import cielo.sdk.order.v6.OrderManagerImplv6
import cielo.sdk.order.v7.OrderManagerImplv7
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** On the Cielo LIO: orders and checkout through the launcher app's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class OrderManagerTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // This manufacturer and model are the pair the app treats as the LIO.
        ShadowBuild.setManufacturer("B0281")
        ShadowBuild.setModel("Cielo_LIO")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty("guichedriver.lio.result")
        // Both properties are cleared, so the version and the outcome cannot carry over into the
        // next test.
        System.clearProperty("guichedriver.lio.launcher.version")
    }

    /** Plays the launcher's screens the app starts, as the system would open them. */
    private fun openLauncherScreens() {
        // Drains every started intent. Building an activity may start more, and the loop picks
        // those up as well. An intent with no resolvable activity is already taken off the queue
        // and is skipped.
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return
            val name = activity.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: continue
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        }
    }

    private fun pay(kind: PaymentKind, total: Double): List<PaymentResult> {
        val manager = CieloPaymentManager(activity, kind)
        var bound: BindState? = null
        manager.bind().subscribe { bound = it.bindState }
        // No assert on the wait itself; the BOUND check below fails if binding never finished.
        idleUntil { bound != null }
        assertEquals(BindState.BOUND, bound)
        val results = ArrayList<PaymentResult>()
        manager.checkoutOrder("SAO-CAMP", PriceComposition(total, 1, total, 0.0, 0.0)).subscribe { results.add(it) }
        // Each idle step opens any pending launcher screen. The wait ends once the latest result
        // has moved past START.
        idleUntil { openLauncherScreens(); results.lastOrNull()?.paymentState?.let { it != PaymentState.START } == true }
        manager.unbind()
        return results
    }

    @Test
    fun sellsByCreditOnTheLauncher() {
        StandIns.device("B0281", "Cielo_LIO")

        val results = pay(PaymentKind.CREDIT, 45.9)

        assertEquals(listOf(PaymentState.START, PaymentState.PAYMENT), results.map { it.paymentState })
        val order = LauncherStandIn.list("YOUR_CLIENT_ID", 1, 0).single()
        assertEquals(Status.PAID, order.status)
        // 45.90 reais is stored in cents: 45.9 × 100 = 4590.
        assertEquals(4590L, order.transactions.single().amount)
        // A credit payment is recorded as a single cash credit transaction.
        assertEquals("CREDITO_AVISTA", order.transactions.single().description)
    }

    @Test
    fun reportsTheCustomersCancelAndTheLaunchersRefusal() {
        StandIns.device("B0281", "Cielo_LIO")
        System.setProperty("guichedriver.lio.result", "ABORTED")
        // A customer cancel ends the checkout with CANCEL.
        assertEquals(PaymentState.CANCEL, pay(PaymentKind.DEBIT, 12.0).last().paymentState)

        System.setProperty("guichedriver.lio.result", "ERROR")
        val declined = pay(PaymentKind.DEBIT, 12.0).last()
        assertEquals(PaymentState.ERROR, declined.paymentState)
        // A launcher refusal ends with ERROR and the text the launcher reports.
        assertEquals("Transação negada", declined.statusData)
    }

    /** Launcher version → implementation: the newest whose threshold the installed launcher reaches. */
    @Test
    fun choosesTheImplementationByLauncherVersion() {
        // Each version maps to the implementation it must get. 99 gets none. 299 still gets v2
        // while 300 gets v3, so v3's threshold lies above 299 and at or below 300.
        val expected = mapOf(
            99 to null, 100 to OrderManagerImplv1::class.java, 299 to OrderManagerImplv2::class.java,
            300 to OrderManagerImplv3::class.java, 400 to OrderManagerImplv4::class.java,
            500 to OrderManagerImplv5::class.java, 650 to OrderManagerImplv6::class.java, 700 to OrderManagerImplv7::class.java
        )
        for ((version, implementation) in expected) {
            System.setProperty("guichedriver.lio.launcher.version", version.toString())
            // The device is set up again after the property changes, so the launcher reports the
            // new version.
            StandIns.device("B0281", "Cielo_LIO")
            val manager = OrderManager(Credentials("id", "token"), activity)
            // orderManagerImpl is private, so it is read by reflection.
            val field = OrderManager::class.java.getDeclaredField("orderManagerImpl").apply { isAccessible = true }
            assertEquals("launcher $version", implementation, field.get(manager)?.javaClass)
        }
    }

    /** A launcher without checkout by payment code: the manager pays without forcing the method. */
    @Test
    fun fallsBackToAPlainCheckoutOnAnOlderLauncher() {
        // Version 650 selects v6 in the table above. By this test's premise, that launcher has no
        // checkout by payment code.
        System.setProperty("guichedriver.lio.launcher.version", "650")
        StandIns.device("B0281", "Cielo_LIO")

        val results = pay(PaymentKind.DEBIT, 8.5)

        assertEquals(PaymentState.PAYMENT, results.last().paymentState)
        // The order is found by its price in cents, 8.5 × 100 = 850, among up to ten listed
        // orders.
        val payment = LauncherStandIn.list("YOUR_CLIENT_ID", 10, 0).first { it.price == 850L }.transactions.single()
        // The payment went through, but not under the forced debit method.
        assertTrue(payment.description, payment.description != "DEBITO_AVISTA")
    }

    /** Only the launcher is heard: an approval that another app sends doesn't pay the order. */
    @Test
    fun hearsThePaymentResultOnlyFromTheLauncher() {
        StandIns.device("B0281", "Cielo_LIO")
        val manager = CieloPaymentManager(activity, PaymentKind.CREDIT)
        var bound: BindState? = null
        manager.bind().subscribe { bound = it.bindState }
        assertTrue(idleUntil { bound == BindState.BOUND })
        val results = ArrayList<PaymentResult>()
        manager.checkoutOrder("SAO-CAMP", PriceComposition(10.0, 1, 10.0, 0.0, 0.0)).subscribe { results.add(it) }
        // The order id is read from the intent the checkout started, so the forged broadcast names
        // the very same order.
        val orderId = shadowOf(activity).nextStartedActivity.getStringExtra(OrderManagerImplv1.EXTRA_ORDER_ID)

        // With the permission denied to the app, its own broadcast lacks it, just as another app's
        // would.
        shadowOf(activity.application).denyPermissions(OrderManagerImplv1.PERMISSION_RESULT)
        activity.sendBroadcast(Intent(OrderManagerImplv1.ACTION_PAYMENT_RESULT).setPackage(activity.packageName)
            .putExtra(OrderManagerImplv1.EXTRA_ORDER_ID, orderId).putExtra(OrderManagerImplv1.EXTRA_RESULT, OrderManagerImplv1.RESULT_APPROVED))
        // Waits 500 ms without a stop condition, giving any receiver time to act.
        idleUntil(500) { false }

        assertTrue(results.none { it.paymentState == PaymentState.PAYMENT })
        manager.unbind()
    }

    /** An update stores the order with the time of the update, on the first launcher as on the later ones. */
    @Test
    fun storesAnOrderWithItsUpdateTime() {
        for (version in listOf(LauncherVersionCode.sdkRelease, LauncherVersionCode.paymentCodes)) {
            System.setProperty("guichedriver.lio.launcher.version", version.toString())
            StandIns.device("B0281", "Cielo_LIO")
            val manager = OrderManager(Credentials("id", "token"), activity)
            // There is no connection callback; the wait below gives the bind time to finish.
            manager.bind(activity, null)
            idleUntil(1_000) { false }
            val order = manager.createDraftOrder("SAO-CAMP")!!
            // The sleep makes the update time differ from the creation time, so a stale timestamp
            // would fail the check.
            Thread.sleep(10)

            manager.placeOrder(order)

            // The launcher's copy carries the update time set on the local order, for both
            // launcher versions.
            assertEquals("launcher $version", order.updatedAt, LauncherStandIn.find(order.id)!!.updatedAt)
            manager.unbind()
        }
    }
}
