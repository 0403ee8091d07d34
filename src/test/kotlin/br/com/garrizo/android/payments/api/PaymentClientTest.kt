/*
 * Runs the PAX A920 payment path against StandIns' payments app. sell goes through
 * PaymentManagerFactory: it binds the manager, runs one checkout to completion, unbinds, and
 * returns every result that was emitted. A system property picks the outcome the payments app
 * gives, and tearDown clears it. speaksTheMessageProtocol uses PaymentClient directly: bind,
 * start, cancel and confirm, then requests the client must refuse before sending anything.
 */
package br.com.garrizo.android.payments.api

import android.app.Activity
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.PaymentType as TicketPaymentType
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.payment.BindState
import br.com.fenrelix.guichedriver.payment.PaxA290PaymentManager
import br.com.fenrelix.guichedriver.payment.PaymentManagerFactory
import br.com.fenrelix.guichedriver.payment.PaymentResult
import br.com.fenrelix.guichedriver.payment.PaymentState
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import br.com.garrizo.android.payments.api.client.Client
import br.com.garrizo.android.payments.api.exception.ClientException
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** On the PAX A920: the payments app's client against the payments app's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class PaymentClientTest {

    /**
     * A plain activity that gives the managers and the client a context to bind from.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        ShadowBuild.setManufacturer("PAX")
        ShadowBuild.setModel("A920")
        // ShadowBuild and StandIns are both set to the same device, so the app's factory and the
        // service it binds to agree.
        StandIns.device("PAX", "A920")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty("guichedriver.payments.result")
    }

    /**
     * kind is used as the name and as the description of a payment type with id 1; the factory
     * must choose the PAX manager for it.
     */
    private fun sell(kind: String, total: Double): List<PaymentResult> {
        val manager = PaymentManagerFactory(activity).create(TicketPaymentType(1, kind, kind))
        assertTrue(manager is PaxA290PaymentManager)
        var bound: BindState? = null
        manager.bind().subscribe { bound = it.bindState }
        assertTrue(idleUntil { bound != null })
        // Checkout starts only after the bind reports BOUND.
        assertEquals(BindState.BOUND, bound)
        val results = ArrayList<PaymentResult>()
        var done = false
        manager.checkoutOrder("SAO-CAMP", PriceComposition(total, 1, total, 0.0, 0.0))
            .subscribe({ results.add(it) }, { throw it }, { done = true })
        assertTrue(idleUntil { done })
        // Unbinding on every call lets the next sell in the same test bind again.
        manager.unbind()
        return results
    }

    @Test
    fun sellsByDebitThroughThePaymentsApp() {
        // A successful debit emits START and then PAYMENT, and nothing after them.
        assertEquals(listOf(PaymentState.START, PaymentState.PAYMENT), sell("DEBIT", 37.5).map { it.paymentState })
    }

    @Test
    fun mapsThePaymentsAppErrors() {
        System.setProperty("guichedriver.payments.result", "ABORTED")
        // Each outcome yields a single result, which carries the user-facing text where one is
        // expected.
        assertEquals(PaymentResult(PaymentState.CANCEL, "Operação cancelada"), sell("CREDIT", 10.0).single())

        System.setProperty("guichedriver.payments.result", "OFFLINE")
        assertEquals(PaymentState.CONNECTION_ERROR, sell("CREDIT", 10.0).single().paymentState)

        System.setProperty("guichedriver.payments.result", "ERROR")
        assertEquals(PaymentResult(PaymentState.ERROR, "Transação negada"), sell("CREDIT", 10.0).single())
    }

    /** The Messenger protocol: a request goes out with its operation, and the reply reaches the operation's callback. */
    @Test
    fun speaksTheMessageProtocol() {
        val client = PaymentClient()
        var connected = false
        client.bind(activity, object : Client.OnConnectionCallback {
            override fun onConnected() { connected = true }
            override fun onDisconnected(forced: Boolean) = Unit
        })
        assertTrue(idleUntil { connected })

        // The creator's lambda supplies the app transaction id, here TX-1.
        val request = PaxA290PaymentManager.PaymentRequestCreator { "TX-1" }.createPaymentRequest(12.34, PaymentKind.CREDIT)
        var payment: Payment? = null
        client.startPayment(request, callback({ payment = it }, {}))
        assertTrue(idleUntil { payment != null })
        // The double 12.34 reaches the payment as the exact decimal 12.34.
        assertEquals(BigDecimal("12.34"), payment!!.value)
        assertEquals(PaymentType.CREDIT, payment!!.paymentType)

        var cancelled = false
        client.cancelPayment(payment!!.paymentId, callback<Any?>({ cancelled = true }, {}))
        assertTrue(idleUntil { cancelled })
        var error: ErrorData? = null
        // Confirming a payment that was cancelled comes back as an error with response code 04.
        client.confirmPayment(payment!!.paymentId, callback<Any?>({}, { error = it }))
        assertTrue(idleUntil { error != null })
        assertEquals("04", error!!.paymentsResponseCode)

        // apply changes the same request object each time: first a value with three decimal
        // places, then zero.
        assertRefused(request.apply { withValue(BigDecimal("1.005")) }, client)
        assertRefused(request.apply { withValue(BigDecimal.ZERO) }, client)
        // TEN brings back a valid value, so this check rejects only the empty transaction id.
        assertRefused(request.apply { withValue(BigDecimal.TEN); withAppTransactionId("") }, client)
        client.unbind(activity)
    }

    private fun assertRefused(request: PaymentRequest, client: PaymentClient) {
        try {
            client.startPayment(request, callback({}, {}))
            // An AssertionError is not a ClientException, so an accepted request escapes the catch
            // and fails the test.
            throw AssertionError("accepted ${request.value}")
        } catch (e: ClientException) {
            // refused before anything is sent
        }
    }

    /**
     * Adapts two lambdas to PaymentClient's callback interface for a given data type.
     */
    private fun <T> callback(success: (T?) -> Unit, failure: (ErrorData?) -> Unit) = object : PaymentClient.PaymentCallback<T> {
        override fun onSuccess(data: T?) = success(data)
        override fun onError(errorData: ErrorData?) = failure(errorData)
    }
}
