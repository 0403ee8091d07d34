/*
 * Prepares the database state and settings that print code reads, then runs print jobs and
 * collects what they added to a printer's paper file. usePrinter saves the chosen printer in the
 * app settings with OPERATOR_ID as the logged user. travelWithTicket stores the records a ticket
 * refers to and returns a travel and ticket that are not stored. printedOn subscribes to a job,
 * waits for its status, and returns the status with the text the file gained during the job.
 */
package br.com.fenrelix.guichedriver.printing

import br.com.fenrelix.guichedriver.idleUntil
import br.com.fenrelix.guichedriver.model.BusLine
import br.com.fenrelix.guichedriver.model.CompanyData
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.PaymentType
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.ServiceTravelLegStop
import br.com.fenrelix.guichedriver.model.Subsidiary
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.TicketPriceInformation
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import io.realm.Realm
import io.realm.RealmList
import org.joda.time.LocalDateTime
import rx.Observable
import java.io.File

/** What a sale leaves in the database for printing, the printer the app is set to, and the printers' paper. */
object PrintFixture {

    /**
     * The same id is stored as a User in travelWithTicket and set as the logged user in
     * usePrinter, so the operator's name can be looked up when printing.
     */
    const val OPERATOR_ID = 7L
    const val PASSENGER = "Ana Pereira"
    const val QR_URL = "https://bpe.example/qrcode?chBPe=35240512345678000195630010000001231000001234"

    /** Stores the printer as the setup screens do, with the operator that is logged in. */
    fun usePrinter(model: Printer.Model, device: PrinterDevice) {
        val manager = AppSettingsDataManager()
        // The settings are read, changed, and then assigned back to the manager, as the setup
        // screens store them.
        val settings = manager.appSettings
        settings.printerModel = model.name
        settings.printerDevice = device
        settings.currentLoggedUserId = OPERATOR_ID
        manager.appSettings = settings
    }

    /**
     * Name and address are both the model's name, and the device type is HARDWARE.
     */
    fun hardware(model: Printer.Model) = PrinterDevice(model.name, model.name, Printer.DeviceType.HARDWARE.name)

    /** A travel São Paulo → Campinas of company 1 and one ticket sold on it (stored records: line, service, stops, company). */
    fun travelWithTicket(fiscal: Boolean): Pair<Travel, Ticket> {
        val realm = Realm.getDefaultInstance()
        // All records are written in one transaction; copyToRealmOrUpdate replaces rows with the
        // same primary key, so a second call in one run does not fail on duplicates.
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(User(OPERATOR_ID, "Maria Souza"))
        realm.copyToRealmOrUpdate(LegStop(10L, "SAO", "São Paulo", "SP"))
        realm.copyToRealmOrUpdate(LegStop(20L, "CPS", "Campinas", "SP"))
        realm.copyToRealmOrUpdate(PaymentType(3L, "Dinheiro", "CASH"))
        realm.copyToRealmOrUpdate(BusLine(5L, "São Paulo x Campinas", 1L, "12-0034"))
        realm.copyToRealmOrUpdate(CompanyData(id = 1L, name = "Viação Um", subsidiaries = RealmList<Subsidiary>().apply {
            add(Subsidiary(uf = "SP", cnpj = "12345678000195", ie = "111222333", address = "Rua A", addressNumber = "10",
                district = "Centro", cityName = "São Paulo", sacPhone = "0800 100 200", environmentType = 1L)) }))
        // The service's stops use leg stop ids 10 and 20, the same ids the travel and ticket point
        // to.
        realm.copyToRealmOrUpdate(ServiceTravel(id = 40L, name = "1020", companyId = 1L, busLineId = 5L, stops = RealmList<ServiceTravelLegStop>().apply {
            add(ServiceTravelLegStop(401L, 10L, "São Paulo", "SP", "08:30"))
            add(ServiceTravelLegStop(402L, 20L, "Campinas", "SP", "09:45")) }))
        realm.commitTransaction()

        // Neither the travel nor the ticket is stored; callers pass them to print code as they
        // are.
        val travel = Travel(busLineId = 5L, serviceTravelId = 40L, originLegStopId = 10L, destinationLegStopId = 20L,
            fiscal = fiscal).apply { dateTime = LocalDateTime(2024, 5, 10, 8, 30) }
        val ticket = Ticket(originLegStopId = 10L, destinationLegStopId = 20L, originLegStopTicketId = 10L,
            destinationLegStopTicketId = 20L, serviceTravelId = 40L, name = PASSENGER, document = "123.456.789-00",
            paymentTypeId = 3L, state = "SP", serie = "1", number = 123L, qrCodeUrl = QR_URL,
            bpeKey = "35240512345678000195630010000001231000001234", publicSearchUrl = "https://bpe.example/consulta",
            priceInformation = TicketPriceInformation(base = 30.0, boardTax = 2.5, toll = 1.0, insurance = 0.5,
                ferry = 0.0, otherTaxes = 0.0, discount = 0.0, subtotal = 34.0, total = 34.0))
        return travel to ticket
    }

    /** The printer stand-in's paper (see standin.PrinterOutput). */
    fun paper(name: String) = File(System.getProperty("guichedriver.print.dir"), "$name-printer.txt")

    /** What the printer printed while the block ran and its job ended (the paper is read after [settle] holds). */
    fun printedOn(name: String, settle: (String) -> Boolean = { true }, job: () -> Observable<Printer.Status>): Pair<Printer.Status?, String> {
        val file = paper(name)
        // The length before the job marks where its output starts; a missing file counts as zero.
        val before = if (file.exists()) file.length().toInt() else 0
        // coerceAtMost keeps substring in range if the file is now shorter than before, returning
        // an empty string instead of throwing.
        fun newText() = if (file.exists()) file.readText().substring(before.coerceAtMost(file.readText().length)) else ""
        var status: Printer.Status? = null
        var error: Throwable? = null
        // Errors are stored rather than thrown inside the subscriber, then rethrown on the test
        // thread once waiting ends.
        job().subscribe({ status = it }, { error = it })
        // Waits up to 30 seconds for either a status or an error.
        idleUntil(30_000) { status != null || error != null }
        error?.let { throw AssertionError("the print job failed", it) }
        // Only a successful job waits, up to five seconds, for settle to accept the new text; any
        // other status returns at once with whatever is there.
        if (status == Printer.Status.SUCCESS) idleUntil(5_000) { settle(newText()) }
        return status to newText()
    }
}
