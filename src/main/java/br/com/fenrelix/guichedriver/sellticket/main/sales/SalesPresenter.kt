/*
 * Shows the sales that the logged-in seller made on one travel from the selected origin stop, and
 * reprints a single ticket on request. Each resume reloads the travel, the available ticket types
 * and the payment types from the repositories. It then sends the stop name, the total value, the
 * ticket count and a newest-first list of sales to the view. A stop change goes out to the view's
 * selection screen and comes back through receivedStopToChange, which redraws without reloading.
 * Call resumed before stop changes or printing, because travel is first set there.
 */
package br.com.fenrelix.guichedriver.sellticket.main.sales

import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.TicketType
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.LegStopRepository
import br.com.fenrelix.guichedriver.shared.database.PaymentTypeRepository
import br.com.fenrelix.guichedriver.shared.database.TicketTypeRepository
import br.com.fenrelix.guichedriver.shared.database.TravelRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import rx.subscriptions.CompositeSubscription

class SalesPresenter(private val view: SalesContract.View,
                     private val travelPrimaryKey: String,
                     private val printerErrorManager: PrinterErrorManager,
                     private val printerFactory: PrinterFactory,
                     appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
                     private val travelRepository: TravelRepository = TravelRepository(),
                     private val legStopRepository: LegStopRepository = LegStopRepository(),
                     private val ticketTypeRepository: TicketTypeRepository = TicketTypeRepository(),
                     private val paymentTypeRepository: PaymentTypeRepository = PaymentTypeRepository(),
                     private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
                     private val log: LogBack = LogBack(SalesPresenter::class.java)
) : SalesContract.Presenter {

    companion object {
        /**
         * Used in place of a customer name that is null or empty.
         */
        const val NO_NAME_STRING = "Sem nome"
    }

    /**
     * Seller id that filters both the totals and the listed tickets down to this user's own sales.
     */
    private val userId: Long

    // Travel
    private lateinit var travel: Travel
    /**
     * Holds only the types marked available, so a sale whose type is not available shows an empty
     * type name.
     */
    private lateinit var ticketTypes: List<TicketType>
    private lateinit var paymentTypes: List<PaymentType>

    // Printing
    private var printer: Printer? = null

    // RxJava
    private val compositeSubscription = CompositeSubscription()

    init {
        // a logged user is required to proceed
        userId = appSettingsDataManager.appSettings.currentLoggedUserId!!
    }

    override fun resumed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        resetData()
        // Uses the stop saved on the travel; a null stop gives an empty name, zero totals and the
        // empty list.
        showDataForLegStopId(travel.selectedLegStopId)
    }

    override fun viewRequestedChangeSelectedStop() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.showStopSelectionScreen(travelPrimaryKey)
    }

    override fun receivedStopToChange(legStopId: Long) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // show data to new leg stop
        showDataForLegStopId(legStopId)
    }

    override fun viewRequestedPrintTicketWithPrimaryKey(ticketPrimaryKey: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // find ticket
        val ticket = travel.tickets.first { it.primaryKey == ticketPrimaryKey }

        // print
        printer?.destroy()
        // The previous printer is destroyed before a new one is created, so the presenter holds at
        // most one printer.
        printer = printerFactory.createPrinter()
        // doOnTerminate runs on both completion and error, so loading is hidden either way.
        val subscription = printer!!.printTickets(travel, listOf(ticket))
                .doOnSubscribe { view.showLoading() }
                .doOnTerminate { view.hideLoading() }
                .subscribe({ status ->
                    when (status) {
                        Printer.Status.NEED_CONFIGURATION ->
                            printerErrorManager.showPrinterNeedConfiguration()
                        Printer.Status.NO_PAPER_OR_COVER_OPEN ->
                            printerErrorManager.showPrinterNoPaperOrCoverOpen()
                        Printer.Status.CONNECTION_FAIL ->
                            printerErrorManager.showPrinterConnectionFail()
                        Printer.Status.BLUETOOTH_DISABLED ->
                            printerErrorManager.showPrinterBluetoothDisabled()
                        // Success needs no feedback; any status not listed falls to the generic
                        // error below.
                        Printer.Status.SUCCESS -> {
                        }
                        else ->
                            printerErrorManager.showPrinterErrorOrUnknownState()
                    }
                }, { throwable ->
                    logCrash("Error doing re-printing of ticket", throwable)
                    // A stream error is logged and shown apart from the status-based messages.
                    printerErrorManager.showPrinterErrorWhilePrinting()
                })
        // Kept so viewWillFinish can cancel a print that is still running.
        compositeSubscription.add(subscription)
    }

    override fun viewWillFinish() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A CompositeSubscription that has been unsubscribed unsubscribes anything added later at
        // once, so printing after this point does nothing.
        compositeSubscription.unsubscribe()
        printer?.destroy()
    }

    private fun resetData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // !! throws if the travel key no longer resolves.
        travel = travelRepository.findByPrimaryKey(travelPrimaryKey)!!
        ticketTypes = ticketTypeRepository.findAll(TicketType::class.java).filter { it.available }
        paymentTypes = paymentTypeRepository.findAll(PaymentType::class.java)
    }

    private fun showDataForLegStopId(legStopId: Long?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // A missing stop record also gives an empty name.
        val legStopName = legStopId?.let { legStopRepository.findLegStopById(it)?.name } ?: ""
        val soldAmount = legStopId?.let { travel.soldValueForOrigin(userId, it) } ?: 0.0
        // The formatted money string, built from the raw total, or from 0.0 when no stop is
        // selected.
        val soldValue = currencyFormatter.convertMoneyToString(soldAmount, true)
        val soldCount = legStopId?.let { travel.soldTicketsCountForOrigin(userId, it) } ?: 0
        view.showSalesData(legStopName, soldValue, soldCount)

        // show sales
        val tickets = travel.tickets.asSequence()
                .filter { it.sellerId == userId && it.originLegStopId == legStopId }
                .sortedByDescending { it.sellDateTime }
        // Tickets with no origin match a null legStopId in the filter, so this null check still
        // routes that case to the empty list; for example, a null stop with two such tickets shows
        // none.
        if (legStopId != null && tickets.count() > 0) {
            val sells = tickets.map { ticket ->
                val ticketPrimaryKey = ticket.primaryKey
                val sellDateTime = ticket.sellDateTime?.toLocalTime()
                val customerName = ticket.name ?: ""
                val customerNameFinal = if (customerName.isEmpty()) NO_NAME_STRING else customerName
                // Types are matched by id; when no type matches, the name is an empty string.
                val sellTicketType = ticketTypes.firstOrNull { it.id == ticket.ticketTypeId }?.name ?: ""
                val sellPaymentType = paymentTypes.firstOrNull { it.id == ticket.paymentTypeId }?.name ?: ""

                SalesAdapter.Sell(ticketPrimaryKey, sellDateTime, customerNameFinal, sellTicketType, sellPaymentType)
            }.toList()
            view.showSellList(sells)
        } else {
            // Also reached when a stop is selected but this seller has no tickets from it.
            view.showEmptySellList()
        }
    }
}
