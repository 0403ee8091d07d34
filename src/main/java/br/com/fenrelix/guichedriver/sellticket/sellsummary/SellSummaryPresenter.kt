/*
 * Runs the sell-summary screen for one travel: it keeps the passengers being sold, shows their
 * count and total, and on payment binds a payment manager, checks out an order, generates
 * electronic tickets, saves them, logs revenue and prints them. There are two parallel pipelines:
 * RoutePrice with PassengerSummary in passengers, and TravelPrice with PassengerSummaryV2 in
 * passengersV2. Methods pick between them by different tests: the first-passenger price given,
 * which list is non-empty, or whether travel.prices is empty. initialize must run first, because
 * it sets the lateinit leg stops that later methods read. Every Rx subscription goes into one
 * CompositeSubscription, which viewWillFinish unsubscribes before destroying the printer.
 */
package br.com.fenrelix.guichedriver.sellticket.sellsummary

import android.location.Location

import br.com.fenrelix.guichedriver.certificate.ElectronicTicketGenerator
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TravelPrice
import br.com.fenrelix.guichedriver.payment.BindState
import br.com.fenrelix.guichedriver.payment.PaymentManagerFactory
import br.com.fenrelix.guichedriver.payment.PaymentResult
import br.com.fenrelix.guichedriver.payment.PaymentState
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.sellticket.timer.SellTicketTimer
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.BusLineRepository
import br.com.fenrelix.guichedriver.shared.database.CompanyDataRepository
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PaymentTypeRepository
import br.com.fenrelix.guichedriver.shared.database.ServiceTravelRepository
import br.com.fenrelix.guichedriver.shared.database.TicketRepository
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.stock.StockManager
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Repositories, formatter, ticket creator, stock manager, timer, schedulers and analytics have
 * defaults, so only the view, the travel key, the first passenger, location and the payment and
 * printing collaborators need to be passed. If both first-passenger prices are null, initialize
 * sets no leg stop, and later reads of them throw UninitializedPropertyAccessException.
 * subscriberScheduler and observerScheduler are applied only to the printing streams.
 */
class SellSummaryPresenter internal constructor(internal val view: SellSummaryContract.View,
                           internal val travelPrimaryKey: String,
                           private val firstPassengerRoutePrice: RoutePrice?,
                           private val firstPassengerTravelPrice: TravelPrice?,
                           private val firstPassengerDocument: String,
                           private val firstPassengerName: String,
                           private val firstPassengerInsurance: Boolean,
                           private val location: Location?,
                           private val paymentManagerFactory: PaymentManagerFactory,
                           private val printerFactory: PrinterFactory,
                           internal val printerErrorManager: PrinterErrorManager,
                           private val printerPermissionsController: PrinterPermissionsController,
                           private val electronicTicketGenerator: ElectronicTicketGenerator,
                           private val travelRepository: TravelRepository = TravelRepository(),
                           private val ticketRepository: TicketRepository = TicketRepository(),
                           private val serviceTravelRepository: ServiceTravelRepository = ServiceTravelRepository(),
                           busLineRepository: BusLineRepository = BusLineRepository(),
                           private val legStopRepository: LegStopRepository = LegStopRepository(),
                           private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
                           private val paymentTypeRepository: PaymentTypeRepository = PaymentTypeRepository(),
                           internal val companyDataRepository: CompanyDataRepository = CompanyDataRepository(),
                           private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
                           private val ticketCreator: TicketCreator = TicketCreator(),
                           private val stockManager: StockManager = StockManager(),
                           internal val sellTicketTimer: SellTicketTimer = SellTicketTimer.default,
                           private val subscriberScheduler: Scheduler = Schedulers.io(),
                           private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
                           private val analytics: Analytics = Analytics.default,
                           log: LogBack = LogBack(SellSummaryPresenter::class.java)) : SellSummaryContract.Presenter {

    internal lateinit var companyData: CompanyData
    // originLegStop and destinationLegStop feed the add-passenger screen, the stock keeping unit
    // and revenue analytics. The ticket origin below is the one passed to generateTicket.
    private lateinit var originLegStop: LegStop
    private lateinit var destinationLegStop: LegStop
    private lateinit var originTicketLegStop: LegStop
    private val compositeSubscription = CompositeSubscription()
    // Resolved at construction; if no travel matches the key, the `!!` throws and the presenter is
    // never created.
    private val travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
    // Also resolved at construction; a travel without busLineId, or with an unknown one, makes
    // construction throw.
    private val busLine = busLineRepository.findBusLineById(travel.busLineId!!)!!
    // Only one list is normally filled, but the sale limit and the analytics passenger count add
    // both sizes.
    private val passengers = ArrayList<PassengerSummary>()
    private val passengersV2 = ArrayList<PassengerSummaryV2>()
    internal val log = log
    internal var printer: Printer? = null
    // Read by updatePrintCoverOpenCount, which writes this one value onto every ticket of a batch.
    internal var printCoverOpenCount = 0
    companion object {
        /**
         * Counted across both lists: with 3 passengers the add screen still opens, and with 4 the
         * limit message is shown instead.
         */
        private const val MAX_NUMBER_OF_TICKETS_FOR_SALE = 4
    }

    // When both first-passenger prices are non-null, the RoutePrice branch wins and passengersV2
    // stays empty.
    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.SELL_SUMMARY_SHOWN)

        if(firstPassengerRoutePrice != null) {
            // Each lookup uses `!!` twice, so a null id on the price or an unknown leg stop throws
            // here before anything is shown.
            originLegStop = legStopRepository.findLegStopById(firstPassengerRoutePrice.legStopOriginId!!)!!
            originTicketLegStop = legStopRepository.findLegStopById(firstPassengerRoutePrice.legStopOriginTicketId!!)!!
            destinationLegStop = legStopRepository.findLegStopById(firstPassengerRoutePrice.legStopDestinationId!!)!!
            view.showOriginAndDestination(originLegStop.name, destinationLegStop.name)

            addPassenger(firstPassengerDocument,firstPassengerName, firstPassengerInsurance, firstPassengerRoutePrice)
        } else if(firstPassengerTravelPrice != null) {
            originLegStop = legStopRepository.findLegStopById(firstPassengerTravelPrice.legStopOriginId!!)!!
            originTicketLegStop = legStopRepository.findLegStopById(firstPassengerTravelPrice.legStopOriginTicketId!!)!!
            destinationLegStop = legStopRepository.findLegStopById(firstPassengerTravelPrice.legStopDestinationId!!)!!
            view.showOriginAndDestination(originLegStop.name, destinationLegStop.name)
            addPassengerV2(firstPassengerDocument,firstPassengerName, firstPassengerInsurance, firstPassengerTravelPrice)
        }
    }

    override fun viewRequestedAddPassenger() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.SELL_SUMMARY_ADD_PASSENGER)

        // The limit is checked only here, before the add screen opens. addPassenger and
        // addPassengerV2 themselves accept any count.
        if (passengers.size + passengersV2.size >= MAX_NUMBER_OF_TICKETS_FOR_SALE)
            view.showTicketsLimitForSaleReachedMessage()
        else
            view.showAddPassengerScreen(travelPrimaryKey, originLegStop.id!!, destinationLegStop.id!!)
    }

    // Always appends to the RoutePrice list, whichever pipeline initialize chose.
    override fun viewReceivedPassengerToAdd(document: String, name: String, insurance: Boolean, routePrice: RoutePrice) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        addPassenger(document, name, insurance, routePrice)
    }

    override fun viewReceivedPassengerToAddWithTravelPrice(document: String, name: String, insurance: Boolean, travelPrice: TravelPrice) {
        addPassengerV2(document, name, insurance, travelPrice)
    }

    override fun viewRequestedEditPassenger(position: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Positions are zero-based in the list but logged one-based, so the first row is reported
        // as 1.
        log(Analytics.Event.SELL_SUMMARY_EDIT_PASSENGER, mapOf(Analytics.Property.POSITION to position + 1))

        // The list is chosen by the constructor argument and not by which list has entries. A
        // position outside that list throws IndexOutOfBoundsException.
        if(firstPassengerRoutePrice != null)
            view.showEditPassengerScreen(position, travelPrimaryKey, passengers[position])
        else
            view.showEditPassengerScreenOnTravelPrice(position, travelPrimaryKey, passengersV2[position])
    }

    override fun viewReceivedPassengerToEdit(position: Int, document: String, name: String, insurance: Boolean, routePrice: RoutePrice) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Replacing at the same index keeps the row order, and the header total is recomputed
        // because the new price may differ.
        val ticketTypeDescription = descriptionForTicketTypeId(routePrice.ticketTypeId!!)
        passengers[position] = PassengerSummary(name, document, insurance, routePrice, ticketTypeDescription)
        view.showPassengersSummaries(passengers)

        updateTicketsHeaderData()
    }

    override fun viewReceivedPassengerToEditWithTravelPrice(position: Int, document: String, name: String, insurance: Boolean, travelPrice: TravelPrice) {
        // Same flow as the RoutePrice edit, but the description comes from the TravelPrice ticket
        // type and the V2 views and header are used.
        val ticketTypeDescription = descriptionForTicketTypeId(travelPrice.ticketTypeId!!)
        passengersV2[position] = PassengerSummaryV2(name, document, insurance, travelPrice, ticketTypeDescription)
        view.showPassengersSummariesOnTravelPrice(passengersV2)

        updateTicketsHeaderDataV2()
    }

    override fun viewRequestedDeletePassenger(position: Int) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.SELL_SUMMARY_DELETED_PASSENGER, mapOf(Analytics.Property.POSITION to position + 1))

        // If both first-passenger prices are null, neither branch runs and the delete is silently
        // ignored.
        if(firstPassengerRoutePrice != null){
            passengers.removeAt(position)
            view.showPassengersSummaries(passengers)
            updateTicketsHeaderData()
        } else if(firstPassengerTravelPrice != null){
            passengersV2.removeAt(position)
            view.showPassengersSummariesOnTravelPrice(passengersV2)
            updateTicketsHeaderDataV2()
        }

    }

    override fun viewRequestedGoToPayment() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The printer-permission check comes before anything else, so no payment can start on a
        // device that could not print the tickets afterwards.
        if (printerPermissionsController.hasRequiredPermissions(printerFactory.findPrinterModel())) {
            log(Analytics.Event.SELL_SUMMARY_REQUESTED_PAYMENT, mapOf(Analytics.Property.PASSENGERS_COUNT to passengers.size + passengersV2.size))

            // The RoutePrice list has priority: passengersV2 is used only when passengers is
            // empty. With exactly one payment type the chooser is skipped and payment starts at
            // once.
            if (passengers.size > 0){
                val paymentTypes = paymentTypeRepository.findAll(PaymentType::class.java)
                if (paymentTypes.size == 1) {
                    log(Analytics.Event.SELL_SUMMARY_PAYMENT_TYPES_SKIPPED)

                    val onlyPaymentType = paymentTypes.first()
                    selectedPaymentTypeAction(onlyPaymentType)
                } else {
                    log(Analytics.Event.SELL_SUMMARY_PAYMENT_TYPES_SHOWN, mapOf(Analytics.Property.COUNT to paymentTypes.size))
                    view.showPaymentOptions(paymentTypes)
                }
            }else if (passengersV2.size > 0){
                // Same choice as above for the TravelPrice pipeline. With zero payment types, the
                // size test fails and an empty option list is shown.
                val paymentTypes = paymentTypeRepository.findAll(PaymentType::class.java)
                if (paymentTypes.size == 1) {
                    log(Analytics.Event.SELL_SUMMARY_PAYMENT_TYPES_SKIPPED)

                    val onlyPaymentType = paymentTypes.first()
                    selectedPaymentTypeAction(onlyPaymentType)
                } else {
                    log(Analytics.Event.SELL_SUMMARY_PAYMENT_TYPES_SHOWN, mapOf(Analytics.Property.COUNT to paymentTypes.size))
                    view.showPaymentOptions(paymentTypes)
                }
            }
            else {
                log(Analytics.Event.SELL_SUMMARY_ERROR_NO_PASSENGERS)
                view.showSellErrorNoPassengers()
            }
        } else {
            printerPermissionsController.showPrinterAskPermissions()
        }
    }

    // The detailed breakdown is shown only when taxes or insurance is positive. For example, taxes
    // 0.0 and insurance 2.5 give a null taxes string and a breakdown with insurance only; both
    // zero show nothing.
    override fun viewReceivedExternalPayment(priceComposition: PriceComposition) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        var taxesString: String? = null
        var insuranceString: String? = null
        if(priceComposition.taxes > 0.0) taxesString = currencyFormatter.convertMoneyToString(priceComposition.taxes, true)
        if(priceComposition.insurance > 0.0) insuranceString = currencyFormatter.convertMoneyToString(priceComposition.insurance, true)
        if (taxesString != null || insuranceString != null) {
            val subTotalString = currencyFormatter.convertMoneyToString(priceComposition.subTotal, true)
            val totalString = currencyFormatter.convertMoneyToString(priceComposition.total, true)
            view.showDetailedPrice(subTotalString, taxesString, insuranceString, totalString)
        }
    }

    override fun viewSelectedPaymentType(index: Int, paymentType: PaymentType) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Logs the one-based position and the type name, with the literal "null" when the name is
        // missing.
        log(Analytics.Event.SELL_SUMMARY_SELECTED_PAYMENT_TYPE, mapOf(
                Analytics.Property.POSITION to index + 1,
                Analytics.Property.TYPE to (paymentType.name ?: "null")
        ))

        selectedPaymentTypeAction(paymentType)
    }

    // Binds the payment manager and, once bound, checks out an order built from the stock keeping
    // unit and a PriceComposition. Bind failures become synthetic PaymentResult values, so that
    // every outcome reaches one subscriber. The subscriber starts ticket generation on PAYMENT and
    // shows a message on errors. The manager is unbound when the stream terminates, and the
    // subscription is tracked so that viewWillFinish can cancel it.
    private fun selectedPaymentTypeAction(paymentType: PaymentType) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.SELL_SUMMARY_START_SELLING, mapOf(Analytics.Property.DURATION to sellTicketTimer.duration))

        val paymentManager = paymentManagerFactory.create(paymentType)
        val subscription = paymentManager.bind()
                .doOnSubscribe { view.showLoading() }
                .flatMap { bindResult ->
                    when (bindResult?.bindState) {
                        BindState.BOUND -> {
                            // An empty travel.prices selects the RoutePrice totals, and otherwise
                            // the TravelPrice totals. generateTicket uses the same test to pick
                            // its passenger list.
                            if( travel.prices.isEmpty()){
                                paymentManager.checkoutOrder(generateStockKeepUnit(originLegStop, destinationLegStop), totalPriceWithTaxes(paymentType.id))
                            }else {
                                paymentManager.checkoutOrder(generateStockKeepUnit(originLegStop, destinationLegStop), totalPriceWithTaxesInTravelPrice(paymentType.id))
                            }
                        }
                        else -> {
                            log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
                                    Analytics.Property.DURATION to sellTicketTimer.duration,
                                    Analytics.Property.TYPE to "Bind to printer error")
                            )

                            // A null bind result also lands here and is reported as a generic
                            // internal error, not as a connection error.
                            when {
                                bindResult?.bindState == BindState.CONNECTION_ERROR -> Observable.just(PaymentResult(PaymentState.BOUND_CONNECTION_ERROR, "Internet connection required"))
                                else -> Observable.just(PaymentResult(PaymentState.ERROR, "Internal error"))
                            }
                        }
                    }
                }
                .doOnTerminate(SelectedPaymentTypeUnbindAction(paymentManager))
                .subscribe({ paymentResult ->
                    when (paymentResult.paymentState) {
                        // Tickets take originTicketLegStop as their origin, while the stock
                        // keeping unit above was built from originLegStop.
                        PaymentState.PAYMENT -> generateTicket(originTicketLegStop, paymentType)
                        // All three error states log a crash and a failure event, then map
                        // one-to-one to a specific view message.
                        PaymentState.ERROR, PaymentState.BOUND_CONNECTION_ERROR, PaymentState.CONNECTION_ERROR -> {
                            logCrash("Got ERROR PaymentState")

                            log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
                                    Analytics.Property.DURATION to sellTicketTimer.duration,
                                    Analytics.Property.TYPE to "Payment error")
                            )
                            view.hideLoading()
                            when (paymentResult.paymentState) {
                                PaymentState.BOUND_CONNECTION_ERROR -> view.showBoundConnectionError()
                                PaymentState.ERROR -> view.showPaymentError()
                                PaymentState.CONNECTION_ERROR -> view.showPaymentConnectionError()
                                else -> Unit
                            }
                        }
                        // A card error or a cancel only hides the loading indicator, so the user
                        // can retry without an error message. Other states leave the loading
                        // indicator as it is.
                        PaymentState.CARD_PAYMENT_ERROR, PaymentState.CANCEL -> {
                            view.hideLoading()
                        }
                        else -> Unit
                    }
                }) {
                    // Errors thrown by bind, checkout or the success handler end here with a
                    // generic payment error.
                    log.exception(it)
                    log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
                            Analytics.Property.DURATION to sellTicketTimer.duration,
                            Analytics.Property.TYPE to "Payment error exception")
                    )
                    view.hideLoading()
                    view.showPaymentError()
                }
        compositeSubscription.add(subscription)
    }

    // In RxJava 1, an unsubscribed CompositeSubscription immediately unsubscribes anything added
    // later, so the presenter cannot start new work after this call.
    override fun viewWillFinish() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        compositeSubscription.unsubscribe()
        printer?.destroy()
    }

    // The originLegStop parameter hides the field; the caller passes originTicketLegStop, so the
    // stock lookup uses the ticket origin's uf. The stock data list is sized to the active
    // passenger list, and zip pairs passengers with stock entries by index, stopping at the
    // shorter list.
    private fun generateTicket(originLegStop: LegStop, paymentType: PaymentType) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Only travels explicitly marked as non-fiscal skip the stock data
        val stockDataList: List<StockManager.StockData?> = if (travel.fiscal != false) {
            // One stock entry is popped per passenger of whichever list is non-empty, under the
            // origin's uf and the bus line's company.
            if( passengers.size > 0 ) {
                stockManager.popStockData(originLegStop.uf!!, busLine.companyId!!, passengers.size)
            }else{
                stockManager.popStockData(originLegStop.uf!!, busLine.companyId!!, passengersV2.size)
            }
        } else
            if( passengers.size > 0 ) {
                // Non-fiscal travels get one null per passenger, so zip still yields one ticket
                // for each passenger.
                List(passengers.size, { null })
            }else{
                List(passengersV2.size, { null })
            }

        // The service travel is needed by every ticket; a missing id or record throws before any
        // ticket is built.
        val serviceTravel = serviceTravelRepository.findById(travel.serviceTravelId!!)!!
        if( travel.prices.isEmpty()) {
            val tickets = passengers.zip(stockDataList, { passenger, stockData ->
                ticketCreator.create(passengerSummary = passenger, paymentTypeId = paymentType.id!!,
                        busLine = busLine, serviceTravel = serviceTravel,
                        originLegStop = originLegStop, stockData = stockData, location = location,
                        travelPrimaryKey = travel.primaryKey)
            })

            // Observable.zip waits for every ticket's generation result and combines them into one
            // result. Only a combined SUCCESS saves, logs revenue and prints, and the tickets are
            // saved before printing starts.
            val subscription = Observable.zip(
                    tickets.map { electronicTicketGenerator.generateElectronicTicket(travel, it) }
                    , CombinedTicketGenerationResult
            ).subscribe({ result ->
                if (result == ElectronicTicketGenerator.Result.SUCCESS) {
                    saveTicketsToDatabase(tickets)
                    logRevenue(tickets)
                    printTickets(tickets.toList())
                } else {
                    logCrash("Error generating electronic ticket")

                    log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
                            Analytics.Property.DURATION to sellTicketTimer.duration,
                            Analytics.Property.TYPE to "Error generating electronic ticket")
                    )
                    view.hideLoading()
                    view.showElectronicTicketGenerationError()
                }
            }, {
                // An exception in any single generation fails the whole zip, so no ticket of the
                // batch is saved or printed.
                logCrash("Exception generating electronic ticket", it)

                log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
                        Analytics.Property.DURATION to sellTicketTimer.duration,
                        Analytics.Property.TYPE to "Exception generating electronic ticket")
                )
                view.hideLoading()
                view.showElectronicTicketGenerationError()
            })

            compositeSubscription.add(subscription)
        }else {
            // Same flow as the RoutePrice branch, with createV2 building tickets from the
            // TravelPrice passengers.
            val tickets = passengersV2.zip(stockDataList, { passenger, stockData ->
                ticketCreator.createV2(passengerSummary = passenger, paymentTypeId = paymentType.id!!,
                        busLine = busLine, serviceTravel = serviceTravel,
                        originLegStop = originLegStop, stockData = stockData, location = location,
                        travelPrimaryKey = travel.primaryKey)
            })

            val subscription = Observable.zip(
                    tickets.map { electronicTicketGenerator.generateElectronicTicket(travel, it) }
                    , CombinedTicketGenerationResult
            ).subscribe({ result ->
                if (result == ElectronicTicketGenerator.Result.SUCCESS) {
                    saveTicketsToDatabase(tickets)
                    logRevenue(tickets)
                    printTickets(tickets.toList())
                } else {
                    logCrash("Error generating electronic ticket")

                    log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
                            Analytics.Property.DURATION to sellTicketTimer.duration,
                            Analytics.Property.TYPE to "Error generating electronic ticket")
                    )
                    view.hideLoading()
                    view.showElectronicTicketGenerationError()
                }
            }, {
                // Unlike the RoutePrice branch, this path also writes the exception to the local
                // log before reporting the crash.
                log.exception(it)
                logCrash("Exception generating electronic ticket", it)

                log(Analytics.Event.SELL_SUMMARY_FAIL, mapOf(
                        Analytics.Property.DURATION to sellTicketTimer.duration,
                        Analytics.Property.TYPE to "Exception generating electronic ticket")
                )
                view.hideLoading()
                view.showElectronicTicketGenerationError()
            })

            compositeSubscription.add(subscription)
        }
    }

    internal fun printTickets(tickets: List<Ticket>) {
        // The printer is kept in a field because printDriverCopy and viewWillFinish use the same
        // instance. printTickets must run before printDriverCopy, or its `printer!!` throws. A
        // retry releases the printer of the previous attempt before making a new one.
        printer?.destroy()
        printer = printerFactory.createPrinter()
        // Printing is subscribed on subscriberScheduler (io by default) and observed on
        // observerScheduler (main thread by default), so the status and error callbacks can touch
        // the view. Loading shows on subscribe and hides on termination.
        val subscription = printer!!.printTickets(travel, tickets)
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe { view.showLoading() }
                .doOnTerminate { view.hideLoading() }
                .subscribe(PrintTicketsStatusCallback(this, tickets), PrintTicketsErrorCallback(this))

        compositeSubscription.add(subscription)
    }

    // Reuses the printer created by printTickets for the same tickets, so that a single printer
    // instance prints both the passenger tickets and the driver copy.
    override fun printDriverCopy(tickets: List<Ticket>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val subscription = printer!!.printDriverCopy(travel, tickets)
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe { view.showLoading() }
                .doOnTerminate {
                    // In RxJava 1, doOnTerminate runs on both completion and error, so the printer
                    // is destroyed however the driver copy ends.
                    printer?.destroy()
                    view.hideLoading()
                }
                .subscribe (PrintDriverCopyStatusCallback(this, tickets), PrintDriverCopyErrorCallback(this))

        compositeSubscription.add(subscription)
    }

    override fun onCloseSelected() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.showCloseMessage()
    }

    // Stock data is updated from the tickets before they are attached to the travel; both steps
    // run only after successful electronic ticket generation.
    private fun saveTicketsToDatabase(tickets: List<Ticket>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        stockManager.updateStockDataFromTickets(tickets)

        travelRepository.addTicketsToTravel(travelPrimaryKey, tickets)
    }

    internal fun updatePrintCoverOpenCount(tickets: List<Ticket>) {
        for(ticket in tickets)
            // Every ticket in the batch gets the same value: the current printCoverOpenCount field.
            ticketRepository.setPrintCoverOpenCount(printCoverOpenCount, ticket.primaryKey)
    }

    // Each ticket is marked printed by its primary key, one repository call per ticket.
    internal fun updateTicketsToPrinted(tickets: List<Ticket>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        for(ticket in tickets)
            ticketRepository.setPrinted(ticket.primaryKey)
    }

    // Appends without a limit check. The description lookup falls back to an empty string, and the
    // header is refreshed after every add.
    private fun addPassenger(document: String, name: String, insurance: Boolean, routePrice: RoutePrice) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val ticketTypeDescription = descriptionForTicketTypeId(routePrice.ticketTypeId!!)
        passengers.add(PassengerSummary(name, document,insurance, routePrice, ticketTypeDescription))
        view.showPassengersSummaries(passengers)

        updateTicketsHeaderData()
    }
    private fun addPassengerV2(document: String, name: String, insurance: Boolean, travelPrice: TravelPrice) {
        val ticketTypeDescription = descriptionForTicketTypeId(travelPrice.ticketTypeId!!)
        passengersV2.add(PassengerSummaryV2(name, document,insurance, travelPrice, ticketTypeDescription))
        view.showPassengersSummariesOnTravelPrice(passengersV2)

        updateTicketsHeaderDataV2()
    }

    // Count and price cover only the TravelPrice list, so the header ignores anything in the
    // RoutePrice list.
    private fun updateTicketsHeaderDataV2() {
        val ticketCount = passengersV2.size
        val price = totalPriceV2()
        view.showTicketsHeaderData(ticketCount, currencyFormatter.convertMoneyToString(price, true))
    }


    private fun updateTicketsHeaderData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val ticketCount = passengers.size
        val price = totalPrice()
        view.showTicketsHeaderData(ticketCount, currencyFormatter.convertMoneyToString(price, true))
    }

    // Returns an empty string when the ticket type is unknown or has no description, so the
    // summary still shows the passenger.
    private fun descriptionForTicketTypeId(ticketTypeId: Long): String {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return ticketTypeRepository.findById(ticketTypeId)?.description ?: ""
    }

    // Sums each passenger's price from TotalPriceSelector; an empty list gives 0.0.
    private fun totalPrice(): Double {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return passengers.asSequence().map(TotalPriceSelector).sum()
    }
    private fun totalPriceV2(): Double {
       return passengersV2.asSequence().map(TotalPriceV2Selector).sum()
    }

    // Total and taxes depend on the payment type through their selectors, while insurance and
    // subtotal do not. The subtotal maps each passenger to its RoutePrice before taking that
    // price's subtotal. The values go into PriceComposition in the order total, count, subTotal,
    // taxes, insurance.
    private fun totalPriceWithTaxes(paymentTypeId: Long?): PriceComposition {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val total = passengers.asSequence().map(TotalWithTaxesSelector(paymentTypeId)).sum()
        val taxes = passengers.asSequence().map(TaxesSelector(paymentTypeId)).sum()
        val insurance = passengers.asSequence().map(InsuranceSelector).sum()
        val subTotal = passengers.asSequence().map(RoutePriceSelector).map(SubTotalSelector).sum()
        return PriceComposition(total, passengers.size, subTotal, taxes, insurance)
    }
    // Mirrors totalPriceWithTaxes for the TravelPrice list; the subtotal goes through each
    // passenger's TravelPrice and TravelPriceTotalOrZero.
    private fun totalPriceWithTaxesInTravelPrice(paymentTypeId: Long?): PriceComposition {
        val total = passengersV2.asSequence().map(PassengerTotalPrice(paymentTypeId)).sum()
        val taxes = passengersV2.asSequence().map(PassengerOtherTaxes(paymentTypeId)).sum()
        val insurance = passengersV2.asSequence().map(TravelPriceInsuranceSelector).sum()
        val subTotal = passengersV2.asSequence().map(PassengerTravelPrice).map(TravelPriceTotalOrZero).sum()
        return PriceComposition(total, passengersV2.size, subTotal, taxes, insurance)
    }

    // Every event of this screen goes to the SELL_TICKET analytics group; properties default to an
    // empty map.
    internal fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = mapOf()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.SELL_TICKET, event, properties)
    }

    // Each ticket is wrapped separately, so a missing price, total or travel date time on one
    // ticket reports a crash without stopping revenue logging for the other tickets.
    private fun logRevenue(tickets: List<Ticket>) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        for (ticket in tickets)
            try {
                analytics.logRevenue(mapOf(Analytics.Property.VALUE to ticket.priceInformation!!.total!!,
                        Analytics.Property.ORIGIN to (originLegStop.name ?: ""),
                        Analytics.Property.DESTINATION to (destinationLegStop.name ?: ""),
                        Analytics.Property.TIME to travel.dateTime!!,
                        Analytics.Property.TRANSACTION_ID to ticket.transactionId))
            } catch (e: Exception) {
                logCrash("Fail during log revenue", e)
            }
    }

    // Joins each leg stop's code and uf with a slash and prefixes the fixed label. For example,
    // origin code ABC with uf SP and destination XYZ with uf RJ give "GVEstrada-ABC/SP-XYZ/RJ".
    private fun generateStockKeepUnit(originLegStop: LegStop, destinationLegStop: LegStop): String {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val origin = originLegStop.code + "/" + originLegStop.uf
        val destination = destinationLegStop.code + "/" + destinationLegStop.uf
        return "GVEstrada-$origin-$destination"
    }
}
