/*
 * Checks TransmitTicketsOperation against the API that StandIns starts, counting POST
 * /onboard/confirm-sale entries in its request log. Each test starts a VIACAO travel with Sale,
 * creates tickets in it, and waits on transmit through Session.await. The tickets still
 * non-transmitted in TicketRepository show which sales the server confirmed.
 */
package br.com.fenrelix.guichedriver.shared.transmit

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.Session
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.sellticket.Sale
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sales go to POST /onboard/confirm-sale five a call; a ticket counts as transmitted once the server confirms it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class TransmitTicketsOperationTest {

    private lateinit var travel: String

    @Before
    fun startTravel() {
        StandIns.start()
        travel = Sale.travel(Sale.Service.VIACAO)
    }

    /**
     * Counts every confirm-sale request so far, so each test compares the count before and after
     * its own transmit.
     */
    private fun confirmSaleCalls() = StandIns.api!!.requests.count { it == "POST /onboard/confirm-sale" }

    @Test
    fun sevenTicketsGoInTwoCallsAndAreAllMarked() {
        val tickets = Sale.tickets(travel, 7)
        val calls = confirmSaleCalls()

        val result = Session.await(TransmitTicketsOperation(sync = false).transmit())

        assertEquals(TransmitResult.SUCCESS, result.transmitResult)
        // Seven tickets at five per call make two calls: 5, then 2.
        assertEquals(2, confirmSaleCalls() - calls)
        val received = StandIns.api!!.sales.map { it["locator"].asString }
        assertTrue(tickets.all { it.locator in received })
        assertTrue(TicketRepository().findAllNonTransmitted().isEmpty())
    }

    @Test
    fun refusedSalesStayToBeSentAgain() {
        Sale.tickets(travel, 2)
        // The property makes the confirm-sale path answer 503. finally clears it, so the retry
        // below and later tests reach the server normally.
        System.setProperty("guichedriver.api.refuse", "/onboard/confirm-sale=503")
        val result = try {
            Session.await(TransmitTicketsOperation(sync = false).transmit())
        } finally {
            System.clearProperty("guichedriver.api.refuse")
        }

        assertEquals(TransmitResult.TRANSMIT_ERROR, result.transmitResult)
        assertEquals(503, result.returnCode)
        assertEquals(2, TicketRepository().findAllNonTransmitted().size)

        // The retry finds both tickets still pending and must send them all.
        assertEquals(TransmitResult.SUCCESS, Session.await(TransmitTicketsOperation(sync = false).transmit()).transmitResult)
        assertTrue(TicketRepository().findAllNonTransmitted().isEmpty())
    }
}
