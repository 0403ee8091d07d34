/*
 * Drives payments through StoneTerminal and reads back what the content provider stored. It reads
 * both by raw queries on content URIs under the app's package authority and through the SDK's
 * TransactionRepository taken from its Koin container. Each test activates the terminal first and
 * resets it afterwards. The rows helper walks a cursor into pairs of values from two named
 * columns.
 */
package br.com.calnolio.selvetix.datacontainer.data.contentprovider

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import br.com.fenrelix.guichedriver.GDriverApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stone.application.StoneStart
import stone.application.StoneTerminal
import stone.application.enums.TypeOfTransactionEnum
import stone.repository.transaction.TransactionRepository

/** The data container (ContentProvider over Room) holds the terminal's transactions and their authorisations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class DataContainerProviderTest {

    @Before
    fun setUp() = StoneTerminal.activate()

    @After
    fun tearDown() = StoneTerminal.reset()

    @Test
    fun holdsThePaymentsTransactions() {
        // Amounts are strings; in this run "2550" is approved and "600000" declined, as the
        // asserts below require.
        val approved = StoneTerminal.pay(TypeOfTransactionEnum.DEBIT, "2550").transaction
        val declined = StoneTerminal.pay(TypeOfTransactionEnum.CREDIT, "600000").transaction

        // As any client of the provider reads it (the container's own status names).
        assertEquals(
            listOf(approved.initiatorTransactionKey to "APPROVED", declined.initiatorTransactionKey to "DENIED"),
            rows("transaction/", "transaction_itk", "transaction_status")
        )
        // Only the approved payment has an authorization row, keyed by its acquirer transaction
        // key.
        assertEquals(listOf(approved.acquirerTransactionKey to approved.authorizationCode),
            rows("authorization/", "authorization_atk", "authorization_code"))

        // Through the SDK's repository (its status names), with the filter's value as a query parameter.
        val repository = StoneStart.sdkKoinStarter.get().get<TransactionRepository>()
        // This is the same declined row, but the repository's filter calls it DECLINED, where the
        // provider's column holds DENIED.
        assertEquals(listOf(declined.initiatorTransactionKey),
            repository.findTransactionByFilter(mapOf("status" to "DECLINED")).map { it.initiatorTransactionKey })
    }

    /** An invoice's own path reads that invoice alone. */
    @Test
    fun readsAnInvoiceByItsPath() {
        val app = RuntimeEnvironment.getApplication()
        // Each insert returns the new row's URI, and parseId takes its trailing id.
        val ids = listOf("ORDER-1", "ORDER-2").map {
            val values = ContentValues().apply { put("invoice_payment_order_id", it) }
            ContentUris.parseId(app.contentResolver.insert(Uri.parse("content://${app.packageName}/invoice/"), values)!!)
        }
        // A query on the second id's path returns that row alone, with the id read back as text.
        assertEquals(listOf("${ids[1]}" to "ORDER-2"), rows("invoice/${ids[1]}", "invoice_id", "invoice_payment_order_id"))
    }

    private fun rows(path: String, first: String, second: String): List<Pair<String?, String?>> {
        val app = RuntimeEnvironment.getApplication()
        // use closes the cursor; generateSequence stops at the first null, which is when
        // moveToNext returns false, and a missing column throws.
        return app.contentResolver.query(Uri.parse("content://${app.packageName}/$path"), null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(first)) to c.getString(c.getColumnIndexOrThrow(second)) else null }
                .toList()
        }
    }
}
