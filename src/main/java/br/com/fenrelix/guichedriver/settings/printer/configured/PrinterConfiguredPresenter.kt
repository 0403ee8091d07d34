/*
 * Holds the logic of the printer-configured screen: it records analytics, checks printer
 * permissions before a test print, runs the print off the main thread and turns the returned
 * status into an error message. One printer is created at construction and shared by test printing
 * and cleanup, and subscription tracks the test print in flight. Both onFinishSelected and
 * onViewWillFinish cancel that print and release the printer through destroy. Schedulers,
 * analytics and log are constructor defaults that can be replaced.
 */
package br.com.fenrelix.guichedriver.settings.printer.configured

import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorView
import org.joda.time.LocalDateTime
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PrinterConfiguredPresenter(
    private val view: PrinterConfiguredContract.View,
    private val printerFactory: PrinterFactory,
    private val printerErrorView: PrinterErrorView,
    private val printerPermissionsController: PrinterPermissionsController,
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(PrinterConfiguredPresenter::class.java)
) : PrinterConfiguredContract.Presenter {

    private var subscription: Subscription? = null
    /**
     * Created once per presenter, when the presenter is constructed.
     */
    private val printer: Printer = printerFactory.createPrinter()

    // region PrinterConfiguredContract.Presenter
    override fun initialize() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.PRINTER_SAVED_SCREEN_SHOWN)
    }

    override fun onPrintTestSelected(localDateTime: LocalDateTime) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)

        // Permissions are checked against the model the factory reports; without them the user is
        // asked for permissions instead and nothing prints.
        if (printerPermissionsController.hasRequiredPermissions(printerFactory.findPrinterModel())) {
            log(Analytics.Event.PRINTER_SAVED_REQUESTED_PRINT_TEST)

            // Cancelling the previous subscription means a new tap replaces a print still being
            // observed instead of queuing behind it.
            subscription?.unsubscribe()
            // The print runs on subscriberScheduler (io by default) and results arrive on
            // observerScheduler (main thread by default), so the view calls below happen on the UI
            // thread; loading shows on subscribe and hides after success or error.
            subscription = printer.printTestPrinterDevice()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe { view.showLoading() }
                .doAfterTerminate { view.hideLoading() }
                .subscribe({ status ->
                    if (status != null) {
                        // SUCCESS shows nothing, each known failure status has its own message,
                        // and any other status, like a null one, falls to the generic error.
                        when (status) {
                            Printer.Status.SUCCESS -> Unit
                            Printer.Status.CONNECTION_FAIL -> printerErrorView.showPrinterConnectionFail()
                            Printer.Status.NO_PAPER_OR_COVER_OPEN -> printerErrorView.showPrinterNoPaperOrCoverOpen()
                            Printer.Status.NEED_CONFIGURATION -> printerErrorView.showPrinterNeedConfiguration()
                            Printer.Status.BLUETOOTH_DISABLED -> printerErrorView.showPrinterBluetoothDisabled()
                            else -> printerErrorView.showPrinterErrorOrUnknownState()
                        }
                    } else {
                        printerErrorView.showPrinterErrorOrUnknownState()
                    }

                    // A failed status is logged with its enum name as type, e.g.
                    // NO_PAPER_OR_COVER_OPEN; a null status is logged as the text null.
                    if (status == Printer.Status.SUCCESS) {
                        log(Analytics.Event.PRINTER_SAVED_PRINT_TEST_SUCCESS)
                    } else {
                        log(
                            Analytics.Event.PRINTER_SAVED_PRINT_TEST_FAIL,
                            mapOf(Analytics.Property.TYPE to (status?.name ?: "null"))
                        )
                    }
                },
                    { e ->
                        log.exception(e)
                        // The exception message becomes the type, or the text null when the
                        // exception has none.
                        log(
                            Analytics.Event.PRINTER_SAVED_PRINT_TEST_FAIL,
                            mapOf(Analytics.Property.TYPE to (e.message ?: "null"))
                        )

                        printerErrorView.showPrinterErrorOrUnknownState()
                    }
                )
        } else {
            printerPermissionsController.showPrinterAskPermissions()
        }
    }

    override fun onFinishSelected() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // Cancels the print, releases the printer, then asks the view to return its result and
        // close.
        subscription?.unsubscribe()
        onViewWillFinish()
        view.showNextView()
    }

    override fun onViewWillFinish() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        subscription?.unsubscribe()
        printer.destroy()
    }
    // endregion

    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any?> = emptyMap()) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // log(event) calls this function, while log.callFunction goes to the LogBack field; every
        // event here is filed under the printer-configuration group, with no properties unless
        // given.
        analytics.log(Analytics.Group.PRINTER_CONFIGURATION, event, properties)
    }
}
