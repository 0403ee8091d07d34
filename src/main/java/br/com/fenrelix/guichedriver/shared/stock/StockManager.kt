/*
 * Keeps stored ticket stock in line with server data and issued tickets, and hands out the next
 * ticket numbers. Each method builds a fresh StockRepository from the factory and refreshes it
 * before reading, while ticket history comes from the shared TicketRepository.
 */
package br.com.fenrelix.guichedriver.shared.stock

import br.com.fenrelix.guichedriver.model.Stock
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.shared.database.StockRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository

class StockManager(
    private val stockRepositoryFactory: () -> StockRepository = { StockRepository() },
    private val ticketRepository: TicketRepository = TicketRepository()
) {
    // Returns true only when every server entry is available or already has stock saved for its
    // uf, company and series; an empty list returns true. The !! on those fields runs only for
    // entries not marked available.
    fun updateStockDataFromServer(stocksFromServer: List<Stock>): Boolean {
        val repository = stockRepositoryFactory()
        repository.refreshRealm()
        deleteDifferentStock(stocksFromServer)
        val allWithoutDrop = stocksFromServer.all { it.dropStock == false }
        val stateAndCompanyWithStock = stocksFromServer.all {
            it.isAvailable == true ||
                    repository.hasStockSaved(
                        it.uf!!,
                        it.companyId!!,
                        it.serie!!
                    )
        }

        // With no drop flag, all available entries are saved; otherwise only entries that are both
        // available and dropStock go through the series-aware update. Nothing is saved when the
        // check above fails.
        if (allWithoutDrop) {
            if (stateAndCompanyWithStock) {
                stocksFromServer.filter { it.isAvailable == true }.forEach {
                    repository.updateStockServerData(it)
                }
            }
        } else {
            if (stateAndCompanyWithStock) {
                stocksFromServer.filter { it.isAvailable == true && it.dropStock == true }
                    .forEach {
                        repository.updateStockServerDataWithSerie(it)
                    }
            }
        }
        return stateAndCompanyWithStock
    }

    // Deletes stored stocks whose uf and company pair appears nowhere in the server list; series
    // is not compared, so a changed series does not remove the row here.
    fun deleteDifferentStock(stocksFromServer: List<Stock>) {
        val repository = stockRepositoryFactory()
        repository.refreshRealm()
        repository.findAll(Stock::class.java)
            .filter { stateFromRealm ->
                stocksFromServer.none {
                    it.uf == stateFromRealm.uf &&
                            it.companyId == stateFromRealm.companyId
                }
            }
            .forEach {
                repository.deleteStockDifferent(it)
            }
    }

    // Numbers continue from the larger of the highest saved ticket number and the stock's current
    // value. For example, tickets up to 41 with current 40 and three tickets requested gives 42,
    // 43 and 44; first throws when no stock matches the state and company.
    fun popStockData(state: String, companyId: Long, numberOfTickets: Int): List<StockData> {
        val repository = stockRepositoryFactory()
        repository.refreshRealm()
        val stockRealm = repository.findAll(Stock::class.java).first {
            it.uf == state && it.companyId == companyId
        }
        val serie = stockRealm.serie!!

        ticketRepository.refreshRealm()
        val lastNumber = ticketRepository.getByStateCompanyAndSerie(state, companyId, serie)
            .mapNotNull { it.number }.maxOrNull() ?: -1L
        val startFrom = maxOf(lastNumber, stockRealm.current!!)

        return (1..numberOfTickets).map {
            StockData(serie, startFrom + it)
        }
    }

    fun updateStockDataFromTickets(tickets: List<Ticket>) {
        val repository = stockRepositoryFactory()
        repository.refreshRealm()
        val stocks = repository.findAll(Stock::class.java)

        stocks.forEach {
            val ticketNumbers = tickets.filter {
                ticket ->
                ticket.companyId == it.companyId &&
                        ticket.state == it.uf &&
                        ticket.serie == it.serie
            }.mapNotNull { it.number }
            val lastNumber = ticketNumbers.maxOrNull() ?: -1L

            // Current only ever moves up: current 10 with matching tickets 12 and 15 becomes 15,
            // and with no matching tickets the -1 default leaves it unchanged.
            if (lastNumber > it.current!!) {
                it.current = ticketNumbers.maxOrNull()
            }
        }
        // The stored stocks are replaced wholesale by the updated list. Stock has no primary key, so
        // the rows are inserted again; saveAll's copyToRealmOrUpdate refuses classes without one.
        repository.deleteAll(Stock::class.java)
        stocks.forEach { repository.updateStockServerData(it) }
    }

    data class StockData(val serie: String, val number: Long)
}
