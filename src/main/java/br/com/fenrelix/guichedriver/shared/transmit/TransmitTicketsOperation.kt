/*
 * Uploads locally stored, not-yet-transmitted tickets to the ticket service in batches, and marks
 * each ticket the server confirms as transmitted. transmit reads pending tickets from a new
 * repository and splits them into groups of TICKETS_PER_REQUEST. It builds one request observable
 * per group and concatenates them so the requests run in order. mergeResults then folds each
 * batch's Result into one. transmitTickets turns each HTTP response or error into a Result and
 * passes successful bodies to saveTransmitted, while event bus posts mark the start and end of the
 * whole run.
 */
package br.com.fenrelix.guichedriver.shared.transmit

import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.sale.ConfirmSaleResult
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.TicketService
import br.com.fenrelix.guichedriver.shared.transmit.TransmissionStatus.TRANSMITTED
import br.com.fenrelix.guichedriver.shared.transmit.TransmissionStatus.TRANSMITTING
import br.com.fenrelix.guichedriver.shared.transmit.TransmitResult.NETWORK_ERROR
import br.com.fenrelix.guichedriver.shared.transmit.TransmitResult.SUCCESS
import br.com.fenrelix.guichedriver.shared.transmit.TransmitResult.TRANSMIT_ERROR
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import rx.Observable
import java.net.UnknownHostException

class TransmitTicketsOperation(
        private val sync: Boolean = true,
        private val backgroundOperation: Boolean = false,
        private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
        private val ticketRepositoryFactory: () -> TicketRepository = { TicketRepository() },
        private val ticketService: TicketService = if (sync) {
            // This default can read sync because sync is declared earlier in the parameter list;
            // it chooses between RetrofitManager's sync and async service factories.
            RetrofitManager.createServiceSync(TicketService::class.java)
        } else {
            RetrofitManager.createService(TicketService::class.java)
        },
        private val confirmSaleRequestCreator: ConfirmSaleRequestCreator = ConfirmSaleRequestCreator(),
        private val eventBus: EventBus = EventBus.getDefault()) {

    // For example, 12 pending tickets become chunks of 5, 5 and 2, giving three requests sent one
    // after another. reduce merges their three Results into one, and a failed request does not
    // stop the later ones because transmitTickets turns every error into a Result.
    fun transmit(): Observable<Result> {
        val ticketRepository = ticketRepositoryFactory()
        // Called before either query so the lookup runs on the repository's refreshed Realm.
        ticketRepository.refreshRealm()
        // Background runs only pick pending tickets that also pass the can-sync filter.
        val ticketDTOs = if (backgroundOperation) {
            ticketRepository.findAllNonTransmittedAndCanSync()
        } else {
            ticketRepository.findAllNonTransmitted()
        }

        // With nothing to send, no request is made and a SUCCESS with code 200 is emitted, but the
        // TRANSMITTING and TRANSMITTED events are still posted.
        if (ticketDTOs.isEmpty()) {
            return Observable
                    .just(
                            Result(
                                    transmitResult = SUCCESS,
                                    returnCode = 200,
                                    failedResults = emptyList(),
                                    response = null))
                    .doOnSubscribe { eventBus.post(TicketTransmissionEvent(TRANSMITTING)) }
                    .doOnTerminate { eventBus.post(TicketTransmissionEvent(TRANSMITTED)) }

        }

        // Tickets are sent in batches, one request per batch
        return Observable
                .concat(ticketDTOs.asSequence().chunked(TICKETS_PER_REQUEST)
                        .map { transmitTickets(it) }
                        .toList())
                .doOnSubscribe { eventBus.post(TicketTransmissionEvent(TRANSMITTING)) }
                .doOnTerminate { eventBus.post(TicketTransmissionEvent(TRANSMITTED)) }
                .reduce { t1, t2 -> mergeResults(t1, t2) }
    }

    private fun transmitTickets(tickets: List<Ticket>): Observable<Result> {
        return ticketService
                .transmitTickets(
                        token = appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!,
                        clientID = "ONBOARD_SALE",
                        versionName = "1.44.0",
                        request = tickets.map(confirmSaleRequestCreator::create))
                .map { response ->
                    val results = response.body()
                    // Confirmed tickets are saved even when other tickets in the same batch
                    // failed.
                    if (response.isSuccessful && results != null) {
                        saveTransmitted(tickets, results)
                    }

                    Result(
                            transmitResult = if (response.isSuccessful && response.body()?.all { it.success == true } == true) {
                                SUCCESS
                            } else {
                                TRANSMIT_ERROR
                            },
                            returnCode = response.code(),
                            failedResults = results?.filter { it.success != true } ?: emptyList(),
                            response = response)
                }
                .onErrorReturn {
                    // UnknownHostException, raised when the host name cannot be resolved, maps to
                    // NETWORK_ERROR; any other failure maps to TRANSMIT_ERROR with no return code.
                    Result(
                            transmitResult = if (it is UnknownHostException) {
                                NETWORK_ERROR
                            } else {
                                TRANSMIT_ERROR
                            },
                            returnCode = null,
                            failedResults = emptyList(),
                            response = null)
                }
    }

    // Results are matched to tickets by locator. A successful result whose locator matches no
    // ticket in the batch is skipped, and if locators repeat, only the first matching ticket is
    // marked.
    private fun saveTransmitted(tickets: List<Ticket>, results: List<ConfirmSaleResult>) {
        val ticketRepository = ticketRepositoryFactory()

        results
                .filter { it.success == true }
                .forEach { result ->
                    tickets.firstOrNull { it.locator == result.locator }?.let { ticket ->
                        ticketRepository.setTransmitted(ticket.primaryKey)
                    }
                }
    }

    // NETWORK_ERROR outranks TRANSMIT_ERROR, which outranks SUCCESS; for example, merging SUCCESS
    // with NETWORK_ERROR gives NETWORK_ERROR. The merged returnCode is the first non-null code,
    // and failedResults gathers the failures from every input.
    private fun mergeResults(vararg results: Result): Result =
            Result(
                    transmitResult = if (results.none { it.transmitResult == NETWORK_ERROR }) {
                        if (results.any { it.transmitResult == TRANSMIT_ERROR }) {
                            TRANSMIT_ERROR
                        } else {
                            SUCCESS
                        }
                    } else {
                        NETWORK_ERROR
                    },

                    returnCode = results.mapNotNull { it.returnCode }.firstOrNull(),
                    failedResults = results.flatMap { it.failedResults },
                    response = null)

    data class Result(
            val transmitResult: TransmitResult,
            val returnCode: Int?,
            val failedResults: List<ConfirmSaleResult>,
            val response: Response<*>? = null
    )

    companion object {
        // Batch size used by chunked in transmit.
        private const val TICKETS_PER_REQUEST = 5
    }
}
