/*
 * Downloads the data for one service travel from the sync service and, only when every part
 * succeeds, writes it to the local database. synchronize clears the in-memory buffer fields and
 * starts initialRequest. That method chains nine requests with concat so they run one after
 * another, and each saves its body into a buffer field and maps its outcome to a Result. HTTP
 * failures and thrown exceptions become Error entries instead of stream errors. The Results are
 * folded by joinResults into one, stocks go to StockManager, and a fully successful run triggers
 * updateDatabase.
 */
package br.com.fenrelix.guichedriver.synchronization

import android.os.Build

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketCertificateManager
import br.com.fenrelix.guichedriver.certificate.ElectronicTicketTemplateManager
import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.Stock
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.model.bus.Seat
import br.com.fenrelix.guichedriver.model.bus.Vehicle
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PaymentTypeRepository
import br.com.fenrelix.guichedriver.shared.database.SeatRepository
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.database.VehicleRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.service.SyncService
import br.com.fenrelix.guichedriver.shared.stock.StockManager
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorSubType.COMPANY_DATA_CERTIFICATES
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorSubType.COMPANY_DATA_TEMPLATES
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorSubType.INTERNAL
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorSubType.NETWORK
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorSubType.STOCK_INFORMATION
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.BUS_LAYOUT
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.BUS_LINES
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.COMPANY_DATA
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.LEG_STOPS
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.LIST_PRICE
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.PAYMENT_TYPES
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.STOCKS
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.TICKET_TYPES
import br.com.fenrelix.guichedriver.synchronization.SyncOperation.ErrorType.VEHICLES

import retrofit2.Response

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every collaborator has a default, so callers normally pass only the two ticket managers;
 * subscriberScheduler is where the requests and buffer saves run, and observerScheduler is where
 * the final Result is delivered and where updateDatabase does its writes.
 */
class SyncOperation(
        private val electronicTicketTemplateManager: ElectronicTicketTemplateManager,
        private val electronicTicketCertificateManager: ElectronicTicketCertificateManager,
        private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
        private val syncService: SyncService = RetrofitManager.createService(SyncService::class.java),
        private val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
        private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
        private val paymentTypeRepository: PaymentTypeRepository = PaymentTypeRepository(),
        private val stockManager: StockManager = StockManager(),
        private val legStopRepository: LegStopRepository = LegStopRepository(),
        private val busLineRepository: BusLineRepository = BusLineRepository(),
        private val seatRepository: SeatRepository = SeatRepository(),
        private val vehicleRepository: VehicleRepository = VehicleRepository(),
        private val device: String = Build.MODEL,
        private val subscriberScheduler: Scheduler = Schedulers.io(),
        private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
        private val log: LogBack = LogBack(SyncOperation::class.java)) {

    // data
    private lateinit var accessToken: String
    /**
     * Buffers filled by the save methods while the chain runs and read by updateDatabase at the
     * end; they are lateinit, so clearData must run before any request touches them, and all parts
     * of one sync share them, so one instance should run one sync at a time.
     */
    private lateinit var companies: List<CompanyData>
    private lateinit var ticketTypes: List<TicketType>
    private lateinit var paymentTypes: List<PaymentType>
    private lateinit var stocks: List<Stock>
    private lateinit var legStops: List<LegStop>
    private lateinit var busLines: MutableList<BusLine>
    private lateinit var seats: MutableList<Seat>
    private lateinit var vehicles: MutableList<Vehicle>


    /// block users from syncing if serviceTravelId is invalid
    public fun canSync(serviceTravelId: Long) = serviceTravelId != -1L


    /**
     * Emits a single Result: all parts joined, then adjusted by the stock update. A failed part
     * never ends the stream with an error.
     */
    fun synchronize(serviceTravelId: Long, serviceTravelDepartureDate: String): Observable<Result> {
        // The anonymous object's enclosingMethod is the method that declares it, so this logs the
        // current method's name; the same idiom repeats in the other methods.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The token is read once and passed to every request; the !! throws here, before any
        // request is built, when no token is stored.
        accessToken = appSettingsDataManager.appSettings.deviceAuthenticationAccessToken!!
        // Must come before the chain runs: the bus line, seat and vehicle saves append rather than
        // replace, so without this a second sync would keep the previous run's entries.
        clearData()

        // Requests, parsing and buffer saves run on subscriberScheduler (IO by default), and the
        // subscriber receives the Result on observerScheduler (the main thread by default).
        return initialRequest(serviceTravelId, serviceTravelDepartureDate)
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
    }

    private fun initialRequest(serviceTravelId: Long, serviceTravelDepartureDate: String): Observable<Result> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Company data comes first in the concat, so templates and certificates are saved before
        // any other request is sent.
        val getCompaniesAndSaveTemplatesAndCertificates = getCompaniesAndSaveTemplatesAndCertificates()

        // Pattern shared by the parts below: a valid response (successful with a body) is saved
        // and gives Result(true); any other response gives a NETWORK error holding the HTTP code
        // as text, plus the Response. Nothing is sent here; each request starts only when concat
        // subscribes to it.
        val getTicketTypes = syncService.ticketTypes(accessToken, "ONBOARD_SALE", "1.44.0").map<Result> {
            if (it.validResponse) saveTicketTypes(it.body()!!)

            if (it.validResponse) Result(true)
            else Result(false, setOf(Error(TICKET_TYPES, NETWORK, it.code().toString())), it)
        }.onErrorReturn {
            // Converting the exception into an INTERNAL error completes this part normally, so
            // concat still runs the remaining parts and the error shows up in the joined Result.
            log.exception(it)
            Result(false, setOf(Error(TICKET_TYPES, INTERNAL, it.toString())), errorMessage = it.message)
        }

        val getPaymentTypes = syncService.paymentTypes(accessToken, "ONBOARD_SALE", "1.44.0").map<Result> {
            if (it.validResponse) savePaymentTypes(it.body()!!)

            if (it.validResponse) Result(true)
            else Result(false, setOf(Error(PAYMENT_TYPES, NETWORK, it.code().toString())), it)
        }.onErrorReturn {
            log.exception(it)
            Result(false, setOf(Error(PAYMENT_TYPES, INTERNAL, it.toString())), errorMessage = it.message)
        }

        val getStocks = syncService.stocks(accessToken, "ONBOARD_SALE", "1.44.0").map<Result> {
            if (it.validResponse) saveStocks(it.body()!!)

            if (it.validResponse) Result(true)
            else Result(false, setOf(Error(STOCKS, NETWORK, it.code().toString())), it)
        }.onErrorReturn {
            log.exception(it)
            Result(false, setOf(Error(STOCKS, INTERNAL, it.toString())), errorMessage = it.message)
        }

        val getLegStops = syncService.legStops(accessToken, "ONBOARD_SALE", "1.44.0").map<Result> {
            if (it.validResponse) saveLegStops(it.body()!!)

            if (it.validResponse) Result(true)
            else Result(false, setOf(Error(LEG_STOPS, NETWORK, it.code().toString())), it)
        }.onErrorReturn {
            log.exception(it)
            Result(false, setOf(Error(LEG_STOPS, INTERNAL, it.toString())), errorMessage = it.message)
        }

        // Success also needs at least one bus line: a 200 response with an empty list is reported
        // as a NETWORK error with code "200", which keeps updateDatabase and the price pages away
        // from an empty list.
        val getBusLineInformation = syncService.busLineInformationV2(serviceTravelId.toString(), accessToken, "ONBOARD_SALE", "1.44.0", device).map<Result> {
            if (it.validResponse) saveBusLines(it.body()!!)

            if (it.validResponse && busLines.isNotEmpty()) Result(true)
            else Result(false, setOf(Error(BUS_LINES, NETWORK, it.code().toString())), it)
        }.onErrorReturn {
            log.exception(it)
            Result(false, setOf(Error(BUS_LINES, INTERNAL, it.toString())), errorMessage = it.message)
        }

        // Starts at page 1 and may emit one Result per page. It must stay after
        // getBusLineInformation in the concat, because each page's prices are appended to
        // busLines.first().
        val busPrice = getPageAndNextOfPrices(serviceTravelId.toString(), 1, serviceTravelDepartureDate, accessToken, "ONBOARD_SALE", "1.44.0")

        // Unlike the other requests, this one takes the travel id as a Long and the departure
        // date, and the same pair is used when the seats are stored.
        val getVehicleSeats = syncService.findSeats(serviceTravelId, serviceTravelDepartureDate, accessToken, "ONBOARD_SALE", "1.44.0")
                .map<Result> {
                    if (it.validResponse) saveSeats(it.body()!!)

                    if (it.validResponse) Result(true)
                    else Result(false, setOf(Error(BUS_LAYOUT, NETWORK, it.code().toString())), it)
                }.onErrorReturn {
                    log.exception(it)
                    Result(false, setOf(Error(BUS_LAYOUT, INTERNAL, it.toString())), errorMessage = it.message)
                }

        // map is left without an explicit type here; its Result comes from the branch types.
        val getVehicles = syncService.findVehicles(accessToken, "ONBOARD_SALE", "1.44.0").map {
            if (it.validResponse) saveVehicles(it.body()!!)

            if (it.validResponse) Result(true)
            else Result(false, setOf(Error(VEHICLES, NETWORK, it.code().toString())), it)
        }.onErrorReturn {
            log.exception(it)
            Result(false, setOf(Error(VEHICLES, INTERNAL, it.toString())), errorMessage = it.message)
        }

        // concat subscribes to each part only after the previous one completes, so the order below
        // is also the order of the network calls and of the buffer saves. reduce has no seed,
        // which is fine here because every part emits at least one Result.
        return Observable.concat(
                        getCompaniesAndSaveTemplatesAndCertificates,
                        getTicketTypes,
                        getPaymentTypes,
                        getStocks,
                        getLegStops,
                        getBusLineInformation,
                        busPrice,
                        getVehicleSeats,
                        getVehicles
                )
                .reduce { first, second -> first.joinResults(second) }
                .map {
                    // Stocks reach StockManager only when every part succeeded; if it returns
                    // false, the whole sync becomes a STOCKS/STOCK_INFORMATION failure and the
                    // database is not written.
                    if (it.success) {
                        if (stockManager.updateStockDataFromServer(stocks)) Result(true)
                        else Result(false, setOf(Error(STOCKS, STOCK_INFORMATION)), it.response)
                    } else it
                }.doOnNext {
                    // Only a fully successful run writes to the database, so a partial sync leaves
                    // the stored data unchanged.
                    if (it.success) updateDatabase(serviceTravelId, serviceTravelDepartureDate)
                }

    }

    /**
     * The companies are buffered before the template and certificate work starts, and an invalid
     * response skips that work with a COMPANY_DATA/NETWORK error. onErrorReturn also catches
     * exceptions from either ticket manager and reports them as COMPANY_DATA/INTERNAL.
     */
    private fun getCompaniesAndSaveTemplatesAndCertificates(): Observable<Result> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return syncService.companies(accessToken, "ONBOARD_SALE", "1.44.0")
                .doOnNext {
                    if (it.validResponse) saveCompanies(it.body()!!)
                }.flatMap {
                    if (it.validResponse) saveAllTemplatesAndCertificates(it.body()!!)
                    else Observable.just(Result(false, setOf(Error(COMPANY_DATA, NETWORK, it.code().toString())), it))
                }.onErrorReturn {
                    log.exception(it)
                    Result(false, setOf(Error(COMPANY_DATA, INTERNAL, it.toString())), errorMessage = it.message)
                }
    }

    /**
     * Companies are processed one after another through concat; the seeded reduce joins their
     * Results, so an empty company list yields Result(true).
     */
    private fun saveAllTemplatesAndCertificates(companiesData: List<CompanyData>): Observable<Result> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return  companiesData.map { saveTemplatesAndCertificates(it) }.let { saves ->
            Observable.concat(saves)
        }.reduce(Result(true)) { first, second -> first.joinResults(second) }
    }

    private fun saveTemplatesAndCertificates(companyData: CompanyData): Observable<Result> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A null fiscal flag counts as fiscal; only an explicit false skips templates and
        // certificates.
        return if (companyData.fiscal != false) {
            saveTemplatesForCompany(companyData)
                    .flatMap {
                        // The certificate is attempted only after every template saved. The two
                        // branches emit different types (Boolean or Result), so the map below
                        // brings them to one type: a Result passes through unchanged, true becomes
                        // success, and anything else becomes a certificate error.
                        if (it) saveCertificateForCompany(companyData)
                        else Observable.just(Result(false, setOf(Error(COMPANY_DATA, COMPANY_DATA_TEMPLATES))))
                    }.map {
                        if (it is Result) it
                        else if (it == true) Result(true)
                        else Result(false, setOf(Error(COMPANY_DATA, COMPANY_DATA_CERTIFICATES)))
                    }
        } else Observable.just(Result(true))// returns success for non fiscal companies.

    }

    private fun saveTemplatesForCompany(companyData: CompanyData):
            Observable<Boolean> {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Builds one save per bpe entry, using the company id and the entry's state and template;
        // the !! calls throw when any of these is null.
        return companyData.bpe.map {
            electronicTicketTemplateManager.saveTemplate(companyData.id!!, it.state!!, it.template!!)
        }.let { saves ->
            if (saves.isEmpty()) Observable.just(true)
            else Observable.zip(saves, {
                // zip waits for one value from every save and succeeds only if all are true: for
                // saves emitting true, true, false the company fails with COMPANY_DATA_TEMPLATES.
                it.all { it == true }
            })
        }
    }

    /**
     * Requires a non-null id and certificate; the manager's Boolean is mapped to a Result by the
     * caller.
     */
    private fun saveCertificateForCompany(companyData: CompanyData):
            Observable<Boolean> = electronicTicketCertificateManager.saveCertificate(
            companyData.id!!, companyData.certificate!!
    )

    /**
     * Fetches one page of prices and, unless it was the last page, recursively requests the next
     * one. Example with totalPages = 3: pages 1, 2 and 3 are requested in turn and emit three
     * Result(true) values, which reduce later folds into one.
     */
    private fun getPageAndNextOfPrices(serviceTravelId: String, page: Int, serviceTravelDepartureDate: String, token: String, id: String, version: String): Observable<Result> =
             syncService.busLineInformationPrice(serviceTravelId, page, serviceTravelDepartureDate, token, id, version)
                     .doOnNext {
                         // Prices are added to the first bus line's price list as a side effect;
                         // with no bus lines they are dropped, but the sync has already failed on
                         // BUS_LINES in that case.
                         if(it.validResponse && busLines.isNotEmpty()) it.body()!!.prices!!.forEach { busLines.first().prices.add(it) }
                     }.concatMap {
                         // A totalPages of -1, an unsuccessful response or a missing body stops
                         // the paging with a LIST_PRICE/NETWORK error.
                         if(it.validResponse && it.body()?.totalPages != -1) {
                             if (it.isSuccessful && it.body()?.currentPage == it.body()?.totalPages) {
                                 Observable.just(Result(true))
                             } else {
                                 // concatMap with concatWith keeps the pages strictly in order, so
                                 // the next page is requested only after this page's Result has
                                 // been emitted.
                                 Observable.just(Result(true)).concatWith(
                                         getPageAndNextOfPrices(serviceTravelId, it.body()!!.currentPage!! + 1, serviceTravelDepartureDate, token, id, version))
                             }
                         } else Observable.just(Result(false, setOf(Error(LIST_PRICE, NETWORK, it.code().toString())), it))
                     }.onErrorReturn {
                         Result(false, setOf(Error(LIST_PRICE, INTERNAL, it.toString())), errorMessage = it.message)
                     }

    /**
     * Uses fresh mutable lists for the three buffers that are appended to, and plain lists for the
     * buffers that are replaced as a whole.
     */
    private fun clearData() {
        companies = listOf()
        ticketTypes = listOf()
        paymentTypes = listOf()
        stocks = listOf()
        legStops = listOf()
        busLines = arrayListOf()
        seats = arrayListOf()
        vehicles = arrayListOf()
    }

    private fun saveCompanies(companies: List<CompanyData>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.companies = companies
    }

    private fun saveTicketTypes(ticketTypes: List<TicketType>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.ticketTypes = ticketTypes
    }

    private fun savePaymentTypes(paymentTypes: List<PaymentType>) {
        this.paymentTypes = paymentTypes
    }

    private fun saveStocks(stocks: List<Stock>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.stocks = stocks
    }

    private fun saveLegStops(legStops: List<LegStop>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.legStops = legStops
    }

    /**
     * Appends to the list cleared by clearData, so the buffer holds only this run's bus lines, and
     * the price pages fill the first of them.
     */
    private fun saveBusLines(busLines: List<BusLine>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.busLines.run {
            addAll(busLines)
        }
    }

    private fun saveSeats(seats: List<Seat>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.seats.run {
            addAll(seats)
        }
    }

    private fun saveVehicles(vehicles: List<Vehicle>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        this.vehicles.run {
            addAll(vehicles)
        }
    }

    /**
     * Runs only after all parts and the stock update succeeded, so every buffer here holds this
     * run's data.
     */
    private fun updateDatabase(serviceTravelId: Long, serviceTravelDepartureDate: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The writes are scheduled on an observerScheduler worker, so by default they run on the
        // main thread after the Result has been handed on, not on the IO thread.
        observerScheduler.createWorker().schedule {
            // Use delete and replace instead of update.
            val companiesIdsToDelete = companies.mapNotNull { it.id }
            // Companies without an id are left out of the delete but still saved.
            companyDataRepository.delete(companiesIdsToDelete)
            companyDataRepository.saveAll(companies)

            ticketTypeRepository.update(ticketTypes)

            paymentTypeRepository.updatePaymentTypes(paymentTypes)

            val legStopsIdsToDelete = legStops.mapNotNull { it.id }
            legStopRepository.delete(legStopsIdsToDelete)
            legStopRepository.saveAll(legStops)

            // This assumes at least one bus line was received. An empty bus line list fails the
            // sync before this point, so first() finds one here.
            busLineRepository.updateFromBusLine(busLines.first(), serviceTravelId)

            // Seats are stored against the same travel id and departure date used to request them.
            seatRepository.saveOrUpdate(seats, serviceTravelId, serviceTravelDepartureDate)

            vehicleRepository.saveOrUpdate(vehicles)
        }
    }

    /**
     * A response counts as valid only when it is successful and has a body, which is why the save
     * calls can use body()!! right after this check.
     */
    private val <T> Response<T>.validResponse: Boolean
        get() = isSuccessful && body() != null

    /**
     * The joined result keeps success, the union of errors, and the first failed part's response
     * and errorMessage, so the failure dialog can show the server's message. Identical errors
     * collapse because errors is a Set.
     */
    private fun Result.joinResults(another: Result): Result = Result(
            success && another.success,
            errors + another.errors,
            response ?: another.response,
            errorMessage ?: another.errorMessage
    )

    /**
     * Outcome of one sync part, or of the joined whole; response and errorMessage are set only by
     * failing parts.
     */
    data class Result(
            val success: Boolean,
            val errors: Set<Error> = setOf(),
            val response: Response<*>? = null,
            val errorMessage: String? = null
    )

    /**
     * information holds the HTTP code for NETWORK errors and the exception's text for INTERNAL
     * ones, and is null otherwise.
     */
    data class Error(
            val type: ErrorType,
            val subType: ErrorSubType,
            val information: String? = null
    )

    /**
     * Names the part of the sync that failed; stringIdentifier is an Android string resource id,
     * presumably for showing the error.
     */
    enum class ErrorType(val stringIdentifier: Int) {
        COMPANY_DATA(R.string.sync_company_data),
        TICKET_TYPES(R.string.sync_ticket_types),
        PAYMENT_TYPES(R.string.sync_payment_types),
        STOCKS(R.string.sync_stocks),
        LEG_STOPS(R.string.sync_leg_stops),
        BUS_LINES(R.string.sync_bus_line),
        LIST_PRICE(R.string.sync_price),
        BUS_LAYOUT(R.string.sync_bus_seats),
        VEHICLES(R.string.sync_vehicles),
        NETWORK(R.string.sync_network)
    }

    /**
     * Says how a part failed; stringIdentifier is likewise an Android string resource id.
     */
    enum class ErrorSubType(val stringIdentifier: Int){
        NETWORK(R.string.sync_network),
        INTERNAL(R.string.sync_internal),
        COMPANY_DATA_TEMPLATES(R.string.sync_company_data_templates),
        COMPANY_DATA_CERTIFICATES(R.string.sync_company_data_certificates),
        STOCK_INFORMATION(R.string.sync_stock_information),
        NO_CONNECTION(R.string.network_unavailable_title)
    }
}
