/*
 * Builds a fixed sample ticket from three flags and prints it as an Rx stream on a freshly created
 * printer. By default the print work runs on the io scheduler and is observed on the main thread,
 * so status handling and hiding the loading panel run on the UI thread. Each status the printer
 * emits maps to a PrinterErrorManager message. When the stream ends, the printer is destroyed and
 * the form is shown again.
 */
package br.com.fenrelix.guichedriver.debug.ticket

import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class DebugPrinterPresenter(
    private val view: DebugPrinterContract.View,
    private val printerFactory: PrinterFactory,
    private val printerErrorManager: PrinterErrorManager,
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : DebugPrinterContract.Presenter {

    /**
     * Collects the subscription of each print started by printTicket.
     */
    private val compositeSubscription = CompositeSubscription()

    /**
     * Holds the printer from the latest printTicket call, which doOnTerminate reads in order to
     * destroy it.
     */
    private var printer: Printer? = null

    override fun printTicket(fiscal: Boolean, nominalSale: Boolean, hasDiscount: Boolean) {
        printTicket(createPrintTicketData(fiscal, nominalSale, hasDiscount))
    }

    private fun printTicket(ticketPrintData: TicketPrintData) {

        // A new printer is created for every print rather than reused.
        printer = printerFactory.createPrinter()

        // doOnSubscribe runs on the calling thread when subscribe is invoked, so loading shows
        // before any printing starts. doOnTerminate runs on both completion and error, so the
        // printer is destroyed and the form restored however the print ends.
        val subscription = printer!!
            .printTestTicket(ticketPrintData)
            .subscribeOn(subscriberScheduler)
            .observeOn(observerScheduler)
            .doOnSubscribe { view.showLoading() }
            .doOnTerminate {
                printer?.destroy()
                view.hideLoading()
            }
            .subscribe ({ status ->
                when (status) {
                    // SUCCESS shows no message; the screen just returns to the form.
                    Printer.Status.SUCCESS -> {}
                    // Each known failure status maps to its own message, and any other status
                    // falls back to the need-configuration message.
                    Printer.Status.CONNECTION_FAIL -> printerErrorManager.showPrinterConnectionFail()
                    Printer.Status.BLUETOOTH_DISABLED -> printerErrorManager.showPrinterBluetoothDisabled()
                    Printer.Status.NO_PAPER_OR_COVER_OPEN -> printerErrorManager.showPrinterNoPaperOrCoverOpen()
                    Printer.Status.NEED_CONFIGURATION -> printerErrorManager.showPrinterNeedConfiguration()
                    else -> printerErrorManager.showPrinterNeedConfiguration()
                }
            }, {
                // A stream error, as opposed to a failure status, also shows the
                // need-configuration message, here with an empty callback.
                printerErrorManager.showPrinterNeedConfiguration {}
            })

        // Tracks this print's subscription alongside those of earlier prints.
        compositeSubscription.add(subscription)

    }

    /**
     * Fixed sample ticket that only the three switches vary. hasDiscount sets the discount type,
     * nominalSale fills passenger name and document, and fiscal sets fiscal. A switch that is off
     * gives an empty string, not null.
     */
    private fun createPrintTicketData(fiscal: Boolean, nominalSale: Boolean, hasDiscount: Boolean): TicketPrintData {
        // For example, fiscal=true, nominalSale=false and hasDiscount=true give a fiscal ticket
        // with discount type "Tarifa promocional" and no passenger name or document. All other
        // fields are the same on every call.
        return TicketPrintData(
            companyName = "Bilheteria Modelo",
            cnpj = "00.000.000/0001-00",
            stateRegistration = "",
            testEnvironment = false,
            address = "Rua Exemplo 100, Centro, Cidade Exemplo, SP",
            origin = "São José dos Campos",
            destination = "Jacareí",
            departureDate = "dom, 04 ago 2019",
            departureTime = "11:40",
            busLineName = "SJC X JAC - 1-1200",
            service = "SAO JOSE DOS CAMPOS/JACAREI (11:40)",
            prefix = "",
            amountToPay = "R$100,00",
            paymentType = "DINHEIRO",
            receivedValue = "R$100,00",
            change = "R$0,00",
            ratesPrice = "R$100,00",
            boardingTaxPrice = "R$1,00",
            insurancePrice = "R$0,00",
            totalPrice = "R$100,00",
            othersPrice = "R$1,00",
            discountPrice = "R$0,00",
            tollPrice = "R$1,00",
            icmsVlTax = "R$1,00",
            ticketDiscountType = if (hasDiscount) "Tarifa promocional" else "",
            passengerName = if (nominalSale) "Passageiro Exemplo" else "",
            passengerDocument = if (nominalSale) "12345678900" else "",
            bpeAccessKeyUrl = "https://ticketsite.example",
            bpeAccessKey = "12345678912345678912345678912345678912345678",
            bpeNumber = "12345678912345678912345678912345678912345678",
            bpeSerie = "86",
            emissionDate = "04/08/1989 12:00:00",
            qrCodeUrl = "https://bpe.fazenda.mg.gov.br/portalbpe/sistema/qrcode.xhtml?chBPe=31190823338155000138630860000000062635386675&tpAmb=2&sign=HqgRaKMASJGa6OrxoGUVe3GbeHjYyLMZ/SNSDdiVv8fL2TRyI8xSOAeq3yyR/nyWwLwcZW1Dl0AW18dtDozCs0kTrOrylxbUtJvr1SxTx1FR3wb7EicyGVW4s6g72jDNQgvbnQ7NCxiZ2mJs1B/nvj1suZmyXM9YyJwU92SJJ2cJ+lWg6HtII/qgBpUMKPoe+a8GvbRqnfcPDXBAp5D7M6i/XhdkglEkrq5ENzqyXNIDbw8jAFUz3DxxND/p4tfhOZqVtiaj9zaPg1hwD1vNBz8JizEGc5dTXcTelvVC+T9xHQFuMqTlLc+LnIUDqs8+JC1NnMuOd54PEA8OPNcqYg==",
            sacPhone = "08001234123",
            sacPhoneHearingLoss = "08001234123",
            fiscal = fiscal,
            operatorName = ""
        )
    }


}
