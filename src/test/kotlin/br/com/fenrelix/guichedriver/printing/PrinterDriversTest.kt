package br.com.fenrelix.guichedriver.printing

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.StandIns
import br.com.fenrelix.guichedriver.printing.PrintFixture.PASSENGER
import br.com.fenrelix.guichedriver.printing.PrintFixture.hardware
import br.com.fenrelix.guichedriver.printing.PrintFixture.printedOn
import br.com.fenrelix.guichedriver.printing.PrintFixture.travelWithTicket
import br.com.fenrelix.guichedriver.printing.PrintFixture.usePrinter
import br.com.fenrelix.guichedriver.printing.generic.GenericPrinterImageOperator
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PaymentTypeReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.SellInformationReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TypeReportPrintData
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import rx.Observable

/**
 * Each printer driver, as PrinterFactory makes it from the stored settings, prints a sold ticket on its
 * printer's stand-in; and the printers' error states reach the app as the status it shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class PrinterDriversTest {

    /**
     * Built anew before each test and handed to every PrinterFactory made in it.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // StandIns.start comes first, ahead of building the activity and of any printer made later
        // in the test.
        StandIns.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun clearPrinterState() {
        // System properties live for the whole JVM, so a state such as OUT_OF_PAPER set by one
        // test would otherwise still apply to the tests that run after it.
        System.clearProperty("guichedriver.printer.state")
    }

    /**
     * Prints one ticket on the printer stored in the settings and returns the nullable emitted
     * status with the text on the paper named by paper. The printer is made here, after the caller
     * stored its model, because PrinterFactory builds it from the settings at that moment. fiscal
     * picks a fiscal travel and ticket from the fixture. settle is the predicate on the printed
     * text handed on to printedOn, and by default it accepts any text.
     */
    private fun printTicket(paper: String, fiscal: Boolean = false, settle: (String) -> Boolean = { true }): Pair<Printer.Status?, String> {
        val (travel, ticket) = travelWithTicket(fiscal)
        val printer = PrinterFactory(activity).createPrinter()
        return printedOn(paper, settle) { printer.printTickets(travel, listOf(ticket)) }
    }

    private fun bluetoothPrinter(model: Printer.Model, address: String) {
        StandIns.printer("printer-$address", address)
        usePrinter(model, PrinterDevice(address, "printer-$address", Printer.DeviceType.BLUETOOTH.name))
    }

    @Test
    fun leopardoA7PrintsATicket() {
        bluetoothPrinter(Printer.Model.LEOPARDO_A7, "00:11:22:33:44:01")
        val (status, paper) = printTicket("leopardo")
        assertEquals(Printer.Status.SUCCESS, status)
        // assertTrue gets the paper as its message, so a failure shows what was printed; the
        // route's stops appear in capitals.
        assertTrue(paper, paper.contains("Passageiro: $PASSENGER"))
        assertTrue(paper, paper.contains("SAO PAULO") && paper.contains("CAMPINAS"))
    }

    @Test
    fun darumaPrintsATicketOverItsSerialLink() {
        bluetoothPrinter(Printer.Model.DARUMA_DRM_380, "00:11:22:33:44:02")
        // A fiscal ticket, and printedOn settles only on text holding a bitmap marker, since for
        // this model the text alone is not the whole printout.
        val (status, paper) = printTicket("daruma", fiscal = true) { it.contains("[bitmap") }
        assertEquals(Printer.Status.SUCCESS, status)
        assertTrue(paper, paper.contains("Passageiro: $PASSENGER"))
        // the BP-e's QR code goes as a raster image after the text
        assertTrue(paper, Regex("\\[bitmap \\d+x\\d+]").containsMatchIn(paper))
    }

    @Test
    fun genericEscPosPrinterPrintsATicket() {
        bluetoothPrinter(Printer.Model.GENERIC, "00:11:22:33:44:03")
        val (status, paper) = printTicket("generic")
        assertEquals(Printer.Status.SUCCESS, status)
        assertTrue(paper, paper.contains(PASSENGER))
    }

    @Test
    fun cieloLioPrintsATicketThroughTheLauncher() {
        // The build values and the host apps are all set before usePrinter and before the printer
        // is made in printTicket.
        ShadowBuild.setManufacturer("B0281")
        ShadowBuild.setModel("Cielo_LIO")
        StandIns.installHostApps("B0281", "Cielo_LIO")
        usePrinter(Printer.Model.CIELO_LIO_V2, hardware(Printer.Model.CIELO_LIO_V2))
        val (status, paper) = printTicket("cielo")
        assertEquals(Printer.Status.SUCCESS, status)
        assertTrue(paper, paper.contains(PASSENGER))
    }

    @Test
    fun paxA920PrintsATicket() {
        usePrinter(Printer.Model.PAX_A920, hardware(Printer.Model.PAX_A920))
        val (status, paper) = printTicket("pax")
        assertEquals(Printer.Status.SUCCESS, status)
        assertTrue(paper, paper.contains(PASSENGER))
    }

    @Test
    fun stoneAposPrintsATicketOnTheTerminalPrinter() {
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StandIns.device("LANDI", "APOS A8OVS")
        usePrinter(Printer.Model.STONE_APOS_A8, hardware(Printer.Model.STONE_APOS_A8))
        // Only the status and a bitmap marker are checked; the passenger's name is not looked for
        // in this paper's text.
        val (status, paper) = printTicket("terminal")
        assertEquals(Printer.Status.SUCCESS, status)
        // the layout is drawn on a bitmap, which the terminal prints
        assertTrue(paper, Regex("\\[bitmap \\d+x\\d+]").containsMatchIn(paper))
    }

    @Test
    fun gertecGpos700PrintsATicket() {
        usePrinter(Printer.Model.GPOS_700, hardware(Printer.Model.GPOS_700))
        val (status, paper) = printTicket("gertec")
        assertEquals(Printer.Status.SUCCESS, status)
        assertTrue(paper, paper.contains(PASSENGER))
    }

    @Test
    fun debugPrinterPostsTheTicketAsANotification() {
        usePrinter(Printer.Model.DEVELOPER, hardware(Printer.Model.DEVELOPER))
        // The paper text is ignored; the ticket is looked for in the posted notifications instead.
        val (status, _) = printTicket("debug")
        assertEquals(Printer.Status.SUCCESS, status)
        // Reads each posted notification's big-text extra, the key Notification.EXTRA_BIG_TEXT
        // names; the test passes if any one of them contains the passenger.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val texts = shadowOf(manager).allNotifications.map { it.extras.getCharSequence("android.bigText").toString() }
        assertTrue(texts.toString(), texts.any { it.contains(PASSENGER) })
    }

    @Test
    fun driverCopyReportAndBoardingDocumentsPrintOnEachPrinter() {
        // A boarding record rather than a ticket (isTicket and isBatchTicket are false), with the
        // key bpe123 that the boarding-details check later finds in capitals.
        val passenger = PassengerPrintData("12", PASSENGER, "123.456.789-00", "São Paulo", "Campinas", "bpe123", "Inteira",
            "10/05/2024 08:30", isTicket = false, isBatchTicket = false, qrCodeUrl = "https://guiche.example/embarque/bpe123",
            customerCardNumber = "", batchTicketsAmount = "", boardingDateTimeString = "10/05/2024 08:25")
        // A local report with one cash payment group holding one sale; its printout is checked for
        // TOTAL GERAL.
        val report = ReportPrintData("Viação Um", "12345678000195", true, "10/05/2024 12:00", "Maria Souza", "10/05/2024",
            "São Paulo", "São Paulo x Campinas", listOf(PaymentTypeReportPrintData("Dinheiro",
                listOf(SellInformationReportPrintData("SAO X CPS", "Inteira", "1", "R$34,00", "LOC0001")), "1", "R$34,00")),
            emptyList(), "1", "R$34,00", "a1b2c3d4", TypeReportPrintData.LOCAL)
        val details = BoardingDetailsPrintData("Maria Souza", "10/05/2024 08:30", "12-0034", "São Paulo", "1020", listOf(passenger))

        // Host apps and build values are set once for the whole loop, so every model below runs on
        // a device reporting this manufacturer and model.
        StandIns.installHostApps("B0281", "Cielo_LIO")
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StandIns.device("LANDI", "APOS A8OVS")
        val printers = listOf(Printer.Model.CIELO_LIO_V2 to "cielo", Printer.Model.PAX_A920 to "pax",
            Printer.Model.STONE_APOS_A8 to "terminal", Printer.Model.GPOS_700 to "gertec", Printer.Model.DARUMA_DRM_380 to "daruma")
        for ((model, paper) in printers) {
            if (model == Printer.Model.DARUMA_DRM_380) bluetoothPrinter(model, "00:11:22:33:44:20") else usePrinter(model, hardware(model))
            val (travel, ticket) = travelWithTicket(fiscal = false)
            val printer = PrinterFactory(activity).createPrinter()
            // Each job is a lambda, so its Observable is created only when printedOn runs it, one
            // document at a time.
            val jobs = listOf<Pair<String, () -> Observable<Printer.Status>>>(
                "driver copy" to { printer.printDriverCopy(travel, listOf(ticket)) },
                "boarding receipt" to { printer.printBoardingReceipt(passenger) },
                "boarding details" to { printer.printBoardingDetails(details) },
                "report" to { printer.printReport(report) })
            for ((document, job) in jobs) {
                // the Stone terminal's buffer draws every document on bitmaps
                val expected = when {
                    model == Printer.Model.STONE_APOS_A8 -> "[bitmap"
                    document == "report" -> "TOTAL GERAL"
                    document == "boarding details" -> "BPE123"
                    else -> PASSENGER
                }
                // The expected text is also the settle predicate, so printedOn settles on the
                // printout that holds it.
                val (status, printed) = printedOn(paper, { it.contains(expected, ignoreCase = true) }, job)
                // The messages name both model and document, so a failure tells which pair broke.
                assertEquals("${model.name} $document", Printer.Status.SUCCESS, status)
                assertTrue("${model.name} $document: $printed", printed.contains(expected, ignoreCase = true))
            }
        }
    }

    @Test
    fun paperOutIsReportedAndNothingIsPrinted() {
        // Set once for every printer in this test and cleared by the After method.
        System.setProperty("guichedriver.printer.state", "OUT_OF_PAPER")
        for ((model, paper) in listOf(Printer.Model.PAX_A920 to "pax", Printer.Model.GPOS_700 to "gertec")) {
            usePrinter(model, hardware(model))
            val (status, printed) = printTicket(paper)
            assertEquals(model.name, Printer.Status.NO_PAPER_OR_COVER_OPEN, status)
            // The paper must not hold the passenger, so the ticket was refused, not printed
            // alongside an error status.
            assertFalse(printed, printed.contains(PASSENGER))
        }
        bluetoothPrinter(Printer.Model.LEOPARDO_A7, "00:11:22:33:44:04")
        // For this model and the two below, only the status is checked.
        assertEquals(Printer.Status.NO_PAPER_OR_COVER_OPEN, printTicket("leopardo").first)

        StandIns.installHostApps("B0281", "Cielo_LIO")
        usePrinter(Printer.Model.CIELO_LIO_V2, hardware(Printer.Model.CIELO_LIO_V2))
        assertEquals(Printer.Status.NO_PAPER_OR_COVER_OPEN, printTicket("cielo").first)

        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StandIns.device("LANDI", "APOS A8OVS")
        usePrinter(Printer.Model.STONE_APOS_A8, hardware(Printer.Model.STONE_APOS_A8))
        assertEquals(Printer.Status.NO_PAPER_OR_COVER_OPEN, printTicket("terminal").first)
    }

    @Test
    fun unreachableBluetoothPrinterIsAConnectionFailure() {
        // OFFLINE applies to all three Bluetooth models; each gets its own address from its enum
        // ordinal.
        System.setProperty("guichedriver.printer.state", "OFFLINE")
        for ((model, paper) in listOf(Printer.Model.LEOPARDO_A7 to "leopardo", Printer.Model.DARUMA_DRM_380 to "daruma",
                Printer.Model.GENERIC to "generic")) {
            bluetoothPrinter(model, "00:11:22:33:44:0${model.ordinal + 5}")
            val (status, printed) = printTicket(paper)
            // An unreachable device yields CONNECTION_FAIL, not NO_PAPER_OR_COVER_OPEN.
            assertEquals(model.name, Printer.Status.CONNECTION_FAIL, status)
            assertFalse(printed, printed.contains(PASSENGER))
        }
    }

    /** A PAX printer that overheats prints nothing, and the app hears of a failure, not of a printed ticket. */
    @Test
    fun anOverheatedPaxPrinterIsAFailure() {
        // An overheat is expected to give CONNECTION_FAIL as well, the same status as an
        // unreachable printer.
        System.setProperty("guichedriver.printer.state", "OVERHEAT")
        usePrinter(Printer.Model.PAX_A920, hardware(Printer.Model.PAX_A920))
        val (status, printed) = printTicket("pax")
        assertEquals(Printer.Status.CONNECTION_FAIL, status)
        assertFalse(printed, printed.contains(PASSENGER))
    }

    /**
     * The ESC/POS drivers print an image in black dots by its brightness: green is brighter than blue, and a mid
     * gray is dithered to about as many black dots as white ones.
     */
    @Test
    fun imagesArePrintedByTheirBrightness() {
        // Counts the black dots the generic image operator makes of a 16 by 16 bitmap of a single
        // colour, 256 dots in all.
        fun blackDots(color: Int): Int {
            val operator = GenericPrinterImageOperator(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
            // prepareImage must run before getPrintableImageCommand, which encodes the image it
            // prepared.
            operator.prepareImage(128)
            // The first eight bytes are dropped, and the set bits of the rest are counted as black
            // dots. Each byte is masked with 0xFF so that a negative Byte counts only its low
            // eight bits.
            return operator.getPrintableImageCommand().drop(8).sumOf { Integer.bitCount(it.toInt() and 0xFF) }
        }
        assertTrue(blackDots(Color.GREEN) < blackDots(Color.BLUE))
        val gray = blackDots(Color.rgb(128, 128, 128))
        // Half of 256 dots is 128, inside the accepted 80..150, which leaves room for unevenness
        // in the dithering.
        assertTrue("$gray", gray in 80..150)
    }
}
