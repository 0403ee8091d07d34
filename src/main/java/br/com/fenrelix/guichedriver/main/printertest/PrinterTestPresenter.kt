/*
 * Runs the printer test print. Each print request first checks the permissions for the detected
 * printer model and otherwise asks for them. The request then replaces the printer with a fresh
 * one and runs its test print on the subscriber scheduler, which defaults to io. Results are
 * delivered on the observer scheduler, which defaults to the main thread. Each resulting status or
 * error is mapped to an error view and an analytics event. Subscriptions gather in one composite,
 * which onViewWillFinish unsubscribes before destroying the printer.
 */
package br.com.fenrelix.guichedriver.main.printertest

import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.printing.PrinterFactory
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.permission.PrinterPermissionsController
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorView
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class PrinterTestPresenter(
        private val view: PrinterTestContract.View,
        private val printerFactory: PrinterFactory,
        private val printerErrorView: PrinterErrorView,
        private val printerPermissionsController: PrinterPermissionsController,
        private val subscriberScheduler: Scheduler = Schedulers.io(),
        private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
        private val analytics: Analytics = Analytics.default,
        private val log: LogBack = LogBack(PrinterTestPresenter::class.java)
) : PrinterTestContract.Presenter {

    /**
     * Created once at construction and replaced on every accepted print request, so it always
     * refers to the latest instance.
     */
    private var printer = printerFactory.createPrinter()
    /**
     * After unsubscribe in onViewWillFinish, any subscription added later is unsubscribed at once
     * by CompositeSubscription.
     */
    private val compositeSubscription = CompositeSubscription()

    override fun initialize() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.TEST_PRINTER_SCREEN_SHOWN)
    }

    override fun onPrintSelected() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // Permissions are checked against the model the factory finds, so they can differ per
        // printer model.
        if (printerPermissionsController.hasRequiredPermissions(printerFactory.findPrinterModel())) {
            log(Analytics.Event.TEST_PRINTER_PRINT_TEST)
            // The previous instance is destroyed before a new one is created for this print.
            printer.destroy()
            printer = printerFactory.createPrinter()
            // Loading is shown at subscription; doAfterTerminate hides it after either completion
            // or error, so both outcomes restore the content layout.
            val subscription = printer.printTestPrinterDevice()
                    .subscribeOn(subscriberScheduler)
                    .observeOn(observerScheduler)
                    .doOnSubscribe { view.showLoading() }
                    .doAfterTerminate { view.hideLoading() }
                    .subscribe({ status ->
                        when (status) {
                            // SUCCESS shows nothing; the else branch also takes any status not
                            // listed, including null.
                            Printer.Status.SUCCESS -> Unit
                            Printer.Status.BLUETOOTH_DISABLED -> printerErrorView.showPrinterBluetoothDisabled()
                            Printer.Status.CONNECTION_FAIL -> printerErrorView.showPrinterConnectionFail()
                            Printer.Status.NEED_CONFIGURATION -> printerErrorView.showPrinterNeedConfiguration()
                            Printer.Status.NO_PAPER_OR_COVER_OPEN -> printerErrorView.showPrinterNoPaperOrCoverOpen()
                            else -> printerErrorView.showPrinterErrorOrUnknownState()
                        }

                        if (status == Printer.Status.SUCCESS) {
                            log(Analytics.Event.TEST_PRINTER_PRINT_TEST_SUCCESS)
                        } else {
                            // For example, CONNECTION_FAIL is logged with type "CONNECTION_FAIL",
                            // while a null status is logged as "null".
                            log(Analytics.Event.TEST_PRINTER_PRINT_TEST_FAIL, mapOf(Analytics.Property.TYPE to (status?.name ?: "null")))
                        }
                    }, {
                        // An error instead of a status logs the exception, sends its message, or
                        // "null", as the failure type, and shows the generic error view.
                        this.log.exception(it)
                        log(Analytics.Event.TEST_PRINTER_PRINT_TEST_FAIL, mapOf(Analytics.Property.TYPE to (it.message ?: "null")))
                        printerErrorView.showPrinterErrorOrUnknownState()
                    })
            compositeSubscription.add(subscription)
        } else {
            printerPermissionsController.showPrinterAskPermissions()
        }
    }

    override fun onViewWillFinish() {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        // Unsubscribing first stops any pending result from reaching the view before the printer
        // is destroyed.
        compositeSubscription.unsubscribe()
        printer.destroy()
    }

    /**
     * Every event goes to the PRINTER_CONFIGURATION group with no properties by default. Calls
     * that pass an event reach this function, while log.member calls reach the LogBack property of
     * the same name.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any?> = mapOf()) {
        log.callFunction(object : Any() {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.PRINTER_CONFIGURATION, event, properties)
    }
}
