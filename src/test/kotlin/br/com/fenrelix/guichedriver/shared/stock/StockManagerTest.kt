/*
 * Checks StockManager against the stored Stock and Ticket repositories. updateStockDataFromServer
 * seeds one stock per state, popStockData hands out the next numbers and consumes them, and
 * updateStockDataFromTickets moves a stock's current number from tickets already issued. stock
 * reads the single stored stock for a state, and sold builds a company-1 ticket with the given
 * state, series and number.
 */
package br.com.fenrelix.guichedriver.shared.stock

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.model.Stock
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.shared.database.StockRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Fiscal ticket numbers: taken from the state's stock of the company, never repeated, never going back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class StockManagerTest {

    private val manager = StockManager()

    private fun stock(uf: String) = StockRepository().findAll(Stock::class.java).single { it.uf == uf }

    private fun sold(uf: String, serie: String, number: Long) =
        Ticket(state = uf, companyId = 1, serie = serie, number = number)

    @Test
    fun numbersFollowTheLastTicketOrTheStockWhicheverIsHigher() {
        manager.updateStockDataFromServer(listOf(
            Stock("SP", 1, "1", 1000, isAvailable = true, dropStock = false),
            Stock("MG", 1, "4", 20, isAvailable = true, dropStock = false)))

        // SP's stock is at 1000, so two pops give 1001 and 1002. The next pop continues after them
        // and still uses series "1".
        assertEquals(listOf(1001L, 1002L), manager.popStockData("SP", 1, 2).map { it.number })
        assertEquals("1", manager.popStockData("SP", 1, 1).single().serie)

        // tickets already issued in the series (e.g. sold before the stock was synced) come first
        TicketRepository().saveAll(listOf(sold("SP", "1", 1005), sold("SP", "9", 4000), sold("MG", "4", 3000)))
        // The pops so far took the stock to 1003. Ticket 1005 in SP series "1" is higher, so the
        // next number is 1006. The series "9" and MG tickets do not affect this stock.
        assertEquals(listOf(1006L), manager.popStockData("SP", 1, 1).map { it.number })
    }

    @Test
    fun savedTicketsMoveTheStockForwardOnly() {
        manager.updateStockDataFromServer(listOf(
            Stock("SP", 1, "1", 1000, isAvailable = true, dropStock = false),
            Stock("MG", 1, "4", 20, isAvailable = true, dropStock = false)))

        manager.updateStockDataFromTickets(listOf(sold("SP", "1", 1001), sold("SP", "1", 1002)))
        assertEquals(1002L, stock("SP").current)
        // 990 is below 1002 and is ignored. Series "2" is not SP's series "1", so 5000 changes
        // nothing and adds no stock, as the count of two confirms.
        manager.updateStockDataFromTickets(listOf(sold("SP", "1", 990), sold("SP", "2", 5000)))
        assertEquals(1002L, stock("SP").current)
        assertEquals(20L, stock("MG").current)
        assertEquals(2, StockRepository().findAll(Stock::class.java).size)
    }
}
