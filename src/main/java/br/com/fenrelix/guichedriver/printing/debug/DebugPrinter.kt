/*
 * Fakes a printer. Each print request waits two seconds, emits one SUCCESS status, and then posts
 * a local notification that describes what would have been printed. All the notifications share
 * one channel and one notification id, so each new request replaces the one before it instead of
 * stacking. Every method calls createNotificationChannel before notifying, so on Android O and
 * later the channel exists no matter which method runs first. Only printTickets also converts each
 * ticket and writes the result to the debug log.
 */
package br.com.fenrelix.guichedriver.printing.debug

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.Ticket
import br.com.fenrelix.guichedriver.model.Travel
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.printdata.BoardingDetailsPrintData
import br.com.fenrelix.guichedriver.printing.printdata.PassengerPrintData
import br.com.fenrelix.guichedriver.printing.printdata.ReportPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintData
import br.com.fenrelix.guichedriver.printing.printdata.TicketPrintDataConverter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The converter defaults to a fresh instance. Only printTickets uses it.
 */
class DebugPrinter(
        private val context: Context,
        private val ticketPrintDataConverter: TicketPrintDataConverter = TicketPrintDataConverter()
) : Printer {

    /**
     * Observable.timer is cold, so nothing happens until someone subscribes. If the subscriber
     * unsubscribes before 2000 ms pass, no notification is posted. Otherwise exactly one SUCCESS
     * item is emitted and the stream completes. observeOn moves the doOnNext side effect and the
     * downstream onNext onto the Android main thread.
     */
    override fun printTestTicket(ticketPrintData: TicketPrintData): Observable<Printer.Status> {
        return Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .map { Printer.Status.SUCCESS }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // On API 26 and later, creating a channel whose id already exists does not add
                    // a second channel, so calling this on every request is harmless.
                    createNotificationChannel()

                    val notificationBuilder = NotificationCompat
                            .Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_print)
                            .setContentTitle("[DEBUG] Guichê Driver")
                            .setContentText("Impressão de passagem solicitada")
                            .setStyle(NotificationCompat
                                    .BigTextStyle()
                                    .bigText("${ticketPrintData.companyName} - ${ticketPrintData.passengerName}")
                            )
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    // Every method notifies with the same NOTIFICATION_ID, so this notification
                    // replaces whatever the previous request showed.
                    NotificationManagerCompat.from(context)
                                             .notify(NOTIFICATION_ID, notificationBuilder.build())
                }
    }

    /**
     * Follows the same timer, map and main-thread flow as printTestTicket. It takes no input, so
     * its text is fixed and the two-second result is always SUCCESS.
     */
    override fun printTestPrinterDevice(): Observable<Printer.Status> {
        return Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .map { Printer.Status.SUCCESS }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    createNotificationChannel()

                    val notificationBuilder = NotificationCompat
                            .Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_print)
                            .setContentTitle("[DEBUG] Guichê Driver")
                            .setContentText("Teste de impressão de passagem")
                            .setStyle(NotificationCompat
                                    .BigTextStyle()
                                    .bigText("Teste de impressão de passagem")
                            )
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    NotificationManagerCompat.from(context)
                                             .notify(NOTIFICATION_ID, notificationBuilder.build())
                }
    }

    /**
     * The conversion and logging run inside doOnNext, after the delay and on the main thread. The
     * notification body is built from the raw tickets through createNotificationString, not from
     * the converted data.
     */
    override fun printTickets(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        return Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .map { Printer.Status.SUCCESS }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // An empty list logs a count of 0, skips the loop, and still posts a
                    // notification.
                    Log.d(TAG, "Number of tickets sold: ${tickets.size}")
                    // Each ticket is converted separately with the same travel, and its string
                    // form is logged. The converted data is dropped after logging.
                    tickets.forEach { ticket ->
                        val ticketPrintData = ticketPrintDataConverter.convert(travel, ticket)
                        Log.d(TAG, "$ticketPrintData")
                    }

                    createNotificationChannel()

                    val notificationBuilder = NotificationCompat
                            .Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_print)
                            .setContentTitle("[DEBUG] Guichê Driver")
                            .setContentText("Impressão de passagem solicitada")
                            .setStyle(NotificationCompat
                                    .BigTextStyle()
                                    .bigText(createNotificationString(tickets))
                            )
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    NotificationManagerCompat.from(context)
                                             .notify(NOTIFICATION_ID, notificationBuilder.build())
                }
    }

    /**
     * Uses the same notification body as printTickets but a different content line. It does no
     * conversion or logging, and the travel argument is not read.
     */
    override fun printDriverCopy(travel: Travel, tickets: List<Ticket>): Observable<Printer.Status> {
        return Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .map { Printer.Status.SUCCESS }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    createNotificationChannel()

                    val notificationBuilder = NotificationCompat
                            .Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_print)
                            .setContentTitle("[DEBUG] Guichê Driver")
                            .setContentText("Impressão de via do operador")
                            .setStyle(NotificationCompat
                                    .BigTextStyle()
                                    .bigText(createNotificationString(tickets))
                            )
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    NotificationManagerCompat.from(context)
                                             .notify(NOTIFICATION_ID, notificationBuilder.build())
                }

    }

    /**
     * Only totalQuantity from the report data reaches the notification text.
     */
    override fun printReport(reportPrintData: ReportPrintData): Observable<Printer.Status> {
        return Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .map { Printer.Status.SUCCESS }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    createNotificationChannel()

                    val notificationBuilder = NotificationCompat
                            .Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_print)
                            .setContentTitle("[DEBUG] Guichê Driver")
                            .setContentText("Impressão de relatório solicitada")
                            .setStyle(NotificationCompat
                                    .BigTextStyle()
                                    .bigText("Viagem com ${reportPrintData.totalQuantity} passagens vendidas")
                            )
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    NotificationManagerCompat.from(context)
                                             .notify(NOTIFICATION_ID, notificationBuilder.build())
                }
    }

    /**
     * The notification reports only how many passengers are in passengerList, not who they are.
     */
    override fun printBoardingDetails(boardingDetailsPrintData: BoardingDetailsPrintData): Observable<Printer.Status> {
        return Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .map { Printer.Status.SUCCESS }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    createNotificationChannel()

                    val notificationBuilder = NotificationCompat
                            .Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_print)
                            .setContentTitle("[DEBUG] Guichê Driver")
                            .setContentText("Impressão de mapa de viagem solicitada")
                            .setStyle(NotificationCompat
                                    .BigTextStyle()
                                    .bigText("Passageiros embarcados: ${boardingDetailsPrintData.passengerList.size}")
                            )
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    NotificationManagerCompat.from(context)
                                             .notify(NOTIFICATION_ID, notificationBuilder.build())
                }
    }

    /**
     * The expanded text is just the passenger's document field, with no label.
     */
    override fun printBoardingReceipt(passengerPrintData: PassengerPrintData): Observable<Printer.Status> {
        return Observable
                .timer(2000, TimeUnit.MILLISECONDS)
                .map { Printer.Status.SUCCESS }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    createNotificationChannel()

                    val notificationBuilder = NotificationCompat
                            .Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_print)
                            .setContentTitle("[DEBUG] Guichê Driver")
                            .setContentText("Impressão de comprovante de embarque solicitada")
                            .setStyle(NotificationCompat
                                    .BigTextStyle()
                                    .bigText(passengerPrintData.document)
                            )
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                    NotificationManagerCompat.from(context)
                                             .notify(NOTIFICATION_ID, notificationBuilder.build())
                }
    }

    /**
     * There is nothing to release. The pending timers belong to the returned Observables and stop
     * only when their subscribers unsubscribe.
     */
    override fun destroy() { }

    /**
     * NotificationChannel exists only from API 26 (O). On older versions this does nothing, and
     * NotificationCompat ignores the channel id passed to its Builder.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The second argument is the name the user sees in system settings. IMPORTANCE_DEFAULT
            // matches the PRIORITY_DEFAULT set on each builder for older devices.
            val channel = NotificationChannel(
                    CHANNEL_ID, "GUICHE_DRIVER_DEBUG_NOTIFICATION", NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Guiche driver debug notification"
            }

            val notificationManager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Indexes are zero-based. For two tickets named A and B with documents 1 and 2, the result is
     * "Número de passagens: 2\n\nPassagem 0\nNome: A\n1\n\nPassagem 1\nNome: B\n2". For an empty
     * list it is the count line followed by two newlines and nothing else.
     */
    private fun createNotificationString(tickets: List<Ticket>): String {
        val ticketsStrings = tickets.mapIndexed { index, ticket ->
            "Passagem $index\nNome: ${ticket.name}\n${ticket.document}"
        }
        // Consecutive ticket blocks are separated by one blank line, with no trailing separator
        // after the last block.
        val ticketsText = ticketsStrings.joinToString("\n\n")
        return "Número de passagens: ${tickets.size}\n\n$ticketsText"
    }


    /**
     * These constants are shared by every method. Changing CHANNEL_ID leaves any channel already
     * created under the old id in place on the device.
     */
    companion object {
        private const val TAG = "DEBUG-PRINTER"
        private const val CHANNEL_ID = "debug-notification-channel"
        /**
         * This single fixed id is why each notification overwrites the previous one. Giving each
         * method its own id would make the notifications stack.
         */
        private const val NOTIFICATION_ID = 678
    }
}
