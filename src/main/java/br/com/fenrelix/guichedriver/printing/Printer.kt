/*
 * Declares what every printer backend must offer: each print job runs asynchronously and reports a
 * single Status through an Observable. The nested Model enum lists the selectable printers, each
 * with a display label, a connection type and an enabled flag. Its companion lookups turn a stored
 * name or a HardwareType into a Model. PrinterFactory uses these lookups to build the matching
 * backend.
 */
package br.com.fenrelix.guichedriver.printing

import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType
import rx.Observable

interface Printer {
    fun printTickets(travel: Travel, tickets: List<Ticket>): Observable<Status>
    fun printReport(reportPrintData: ReportPrintData): Observable<Status>
    fun printDriverCopy(travel: Travel, tickets: List<Ticket>): Observable<Status>
    fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Status>
    fun printTestPrinterDevice(): Observable<Status>
    fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Status>
    fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Status>
    fun destroy()


    /**
     * reducePrintActionResultsToPrinterStatus yields only SUCCESS, CONNECTION_FAIL and
     * NO_PAPER_OR_COVER_OPEN from this set.
     */
    enum class Status {
        SUCCESS,
        CONNECTION_FAIL,
        BLUETOOTH_DISABLED,
        NO_PAPER_OR_COVER_OPEN,
        NEED_CONFIGURATION
    }

    enum class DeviceType { BLUETOOTH, HARDWARE, DEVELOP }

    /**
     * model is a human-readable label such as "Genérica". It differs from the constant name, which
     * is what findByName matches. enabled is read only by findBluetoothPrinters.
     */
    enum class Model(
        val model: String,
        val type: DeviceType,
        val enabled: Boolean
    ) {
        LEOPARDO_A7("Leopardo A7", DeviceType.BLUETOOTH, true),
        DARUMA_DRM_380("Daruma DRM 380", DeviceType.BLUETOOTH, true),
        GENERIC("Genérica", DeviceType.BLUETOOTH, true),
        CIELO_LIO_V2("Cielo Lio V2", DeviceType.HARDWARE, false),
        PAX_A920("Pax A920", DeviceType.HARDWARE, false),
        STONE_APOS_A8("Stone APOS A8", DeviceType.HARDWARE, false),
        GPOS_700("GPOS700", DeviceType.HARDWARE, false),
        DEVELOPER("Developer Printer", DeviceType.DEVELOP, false)
        ;

        companion object {

            /**
             * Returns LEOPARDO_A7, DARUMA_DRM_380 and GENERIC. The hardware and DEVELOPER entries
             * fail the type check, and they are also disabled.
             */
            fun findBluetoothPrinters(): List<Model> {
                return values().filter { it.type == DeviceType.BLUETOOTH && it.enabled }
            }

            /**
             * Compares against the constant name, such as "DARUMA_DRM_380", not the label "Daruma
             * DRM 380". A null or unmatched name gives null.
             */
            fun findByName(name: String?): Model? {
                return values().firstOrNull { it.name == name }
            }

            /**
             * Only four HardwareType values have a branch; any other throws a plain Exception. The
             * Bluetooth models and DEVELOPER can never be returned from here.
             */
            fun findByHardwareType(hardwareType: HardwareType): Model {
                return when (hardwareType) {
                    HardwareType.CIELO_LIO_V2 -> Model.CIELO_LIO_V2
                    HardwareType.PAX_A920 -> Model.PAX_A920
                    HardwareType.STONE_APOS_A8 -> Model.STONE_APOS_A8
                    HardwareType.GPOS_700 -> Model.GPOS_700
                    else -> throw Exception("Invalid hardware type")
                }
            }

        }
    }
}
