/*
 * Keeps a local store of batch-sale tickets in step with a remote service, using Rx Observables
 * over Retrofit responses. The download calls ask the service for tickets after a given id,
 * convert each returned item and save the result. Other calls pull inactive tickets, count pending
 * downloads, mark tickets expired against a date cutoff and attach a boarded ticket to a travel.
 * Each step asks the factory for a fresh repository instead of keeping one. Every remote call
 * sends the same access token, read once at construction, with fixed sale-type and version
 * strings.
 */
package br.com.fenrelix.guichedriver.sellticket.batchsale

import br.com.fenrelix.guichedriver.model.BatchTicket
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BatchTicketRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.BatchSaleService
import br.com.fenrelix.guichedriver.shared.utils.LocalDateTimeConverter

import org.joda.time.LocalDateTime

import rx.Observable

class BatchTicketDataManager(
    private val batchSaleService: BatchSaleService = RetrofitManager.createService(BatchSaleService::class.java),
    private val batchTicketRepositoryFactory: () -> BatchTicketRepository = { BatchTicketRepository() },
    private val travelRepository: TravelRepository = TravelRepository(),
    private val batchTicketConverter: BatchTicketConverter = BatchTicketConverter(),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val nowLocalDateTimeFactory: () -> LocalDateTime = { LocalDateTime.now() },
    private val localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter("yyyy-MM-dd HH:mm:ss"),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(BatchTicketDataManager::class.java),
    private val accessToken: String = appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!
) {

    fun getLastTicketId(): Long {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A missing id becomes 0, so callers always get a number to send as the starting id.
        return  batchTicketRepositoryFactory().getLastTicketId() ?: 0L
    }

    fun downloadBatchSales(): Observable<Boolean> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Service errors are not caught here and reach the subscriber.
        return batchSaleService.batchTicketsPage(
            getLastTicketId(),
            accessToken,
            "ONBOARD_SALE",
            "1.44.0"
        )
            .doOnNext {
                // Only successful responses are stored, and the body is asserted non-null, so a
                // successful response without a body throws inside the stream. The emitted value
                // is the success flag.
                if (it.isSuccessful) {
                    batchTicketRepositoryFactory().saveAll(
                        it.body()!!.map { batchTicketConverter.convert(it) }
                    )
                }
            }
            .map { it.isSuccessful }
    }

    // The caller supplies the starting id, and the stream emits the id of the last converted
    // ticket, in response order. Feeding that id back gives the next page. The result is null when
    // nothing was received.
    fun downloadBatchSales(lastTicketId: Long): Observable<Long?> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The list is created once per call, so it keeps growing across all emissions of the
        // returned stream.
        val batchTickets = arrayListOf<BatchTicket>()
        return batchSaleService.batchTicketsPage(
            lastTicketId,
            accessToken,
            "ONBOARD_SALE",
            "1.44.0"
        )
            .doOnNext {
                if (it.isSuccessful) {
                    batchTickets.addAll(
                        it.body()!!.map { batchTicketConverter.convert(it) }
                    )
                    batchTicketRepositoryFactory().saveAll(
                        batchTickets
                    )
                }
            }
            .map {
                batchTickets.lastOrNull()?.id // last ticket id
            }
    }

    fun getAmountOfTicketsSaved(): Long {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return batchTicketRepositoryFactory().getAmountOfTicketsOnRepository()
    }

    fun updateInvalidTickets(): Observable<Boolean> {

        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return batchSaleService.batchInactiveTicketsPage(
            batchTicketRepositoryFactory().getLastInactiveTicketId() ?: 0L,
            accessToken,
            "ONBOARD_SALE",
            "1.44.0"
        )
            .onErrorResumeNext {
                // Errors are swallowed: the stream completes without emitting, so subscribers see
                // neither true nor false.
                Observable.empty()
            }
            .doOnNext {
                // A null body counts as no invalid tickets.
                if (it.isSuccessful) batchTicketRepositoryFactory().updateInvalidTicket(it.body() ?: emptyList())
            }
            .map { it.isSuccessful }
    }

    companion object {
        /**
         * Number of days added to now to form the expiry cutoff.
         */
        private const val TOLERANCE_DAY = 1
    }

    fun updateExpiredBatchTickets(): Observable<Boolean> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return try {
            // The cutoff lies one day ahead of now. For example, 10:00 today gives 10:00 tomorrow,
            // formatted as yyyy-MM-dd HH:mm:ss before it goes to the repository.
            val minDate = nowLocalDateTimeFactory().plusDays(TOLERANCE_DAY)
            batchTicketRepositoryFactory()
                .updateExpiredTickets(localDateTimeConverter.convertToString(minDate))
            analytics.log(Analytics.Group.MAIN, Analytics.Event.EXPIRED_BATCH_SALES_DELETED)
            Observable.just(true)
        } catch (e: Exception) {
            log.exception(e)
            Observable.just(false)
        }
    }

    fun verifyIfHasSalesToDownload(): Observable<Boolean> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return batchSaleService.batchTicketsAmount(
            getLastTicketId(),
            accessToken,
            "ONBOARD_SALE",
            "1.44.0"
        )
            .onErrorResumeNext {
                // A failed request completes the stream with no value, not with false.
                Observable.empty()
            }
            .flatMap {
                if (it.isSuccessful) {
                    val amountToDownload =  it.body()
                    // A body of 5 gives true. A body of 0, a null body or an unsuccessful response
                    // gives false.
                    if (amountToDownload != null && amountToDownload != 0L) return@flatMap Observable.just(true)
                }
                Observable.just(false)
            }
    }

    fun getAmountOfSalesToDownload(): Observable<Long> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        return batchSaleService.batchTicketsAmount(
            getLastTicketId(),
            accessToken,
            "ONBOARD_SALE",
            "1.44.0"
        )
            .flatMap { Observable.just(it.body() ?: 0L) }
            // Without an answer there is nothing known to download: the count falls back to 0.
            .onErrorResumeNext {
                Observable.just(0L)
            }
    }

    fun boardBatchTicket(batchTicketId: Long, travelPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The ticket is marked boarded under the logged-in user and then read back, so the travel
        // receives the updated record. The read-back is asserted non-null and throws for an
        // unknown id.
        batchTicketRepositoryFactory().setBoarded(batchTicketId, appSettingsDataManager.appSettings.currentLoggedUserId)
        val ticket = batchTicketRepositoryFactory().findById(batchTicketId)
        travelRepository.addBatchTicketToTravel(travelPrimaryKey, ticket!!)
    }
}
