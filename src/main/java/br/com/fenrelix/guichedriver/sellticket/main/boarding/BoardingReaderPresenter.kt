/*
 * Presenter for a boarding scanner screen. It turns camera barcode results and typed quick-entry
 * codes into lookups against the passenger and batch-ticket managers, then hands each outcome to a
 * matching view method. Camera scans enter through onBoardingScannerResult, which drops repeats,
 * and manageBarCodeRead routes them by format. Typed codes enter through onCodeInputDone, which
 * runs the search after a short timer. Calls to resumed and paused must pair: resumed starts a
 * repeating passenger sync stored in passengerSyncSubscriber, and paused cancels it.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.boarding.BatchTicketCodeManager
import br.com.fenrelix.guichedriver.shared.boarding.LegStopGraphOperation
import br.com.fenrelix.guichedriver.shared.boarding.PassengerBarCodeManager
import br.com.fenrelix.guichedriver.shared.boarding.SyncPassengersOperation
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.logCrash

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeResult

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * legStopGraphOperation is not kept as a property; it only feeds the default
 * batchTicketCodeManager. Each timer Observable is cold, so every subscription starts its own
 * delay.
 */
class BoardingReaderPresenter(
    private val view: BoardingReaderContract.View,
    private val travelPrimaryKey: String,
    private val companyPrimaryKey: Long,
    legStopGraphOperation: LegStopGraphOperation = LegStopGraphOperation(travelPrimaryKey),
    private val passengerBarCodeManager: PassengerBarCodeManager = PassengerBarCodeManager(travelPrimaryKey),
    private val batchTicketCodeManager: BatchTicketCodeManager = BatchTicketCodeManager(legStopGraphOperation),
    private val syncPassengersOperation : SyncPassengersOperation = SyncPassengersOperation(),
    private val passengersSyncTimerObservable : Observable<Long> = Observable
        .timer(SYNC_PASSENGERS_INTERVAL, TimeUnit.MILLISECONDS, Schedulers.io()),
    private val inputCodeTimerObservable: Observable<Long> = Observable
        .timer(INPUT_CODE_ANIMATION_INTERVAL, TimeUnit.MILLISECONDS, Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(BoardingReaderPresenter::class.java)
) : BoardingReaderContract.Presenter {

    companion object {
        /**
         * A typed code must have exactly this many characters before the view shows its confirm
         * control.
         */
        private const val CODE_LENGTH = 8
        /**
         * Delay in milliseconds before a typed code is searched; the loading indicator covers it.
         */
        private const val INPUT_CODE_ANIMATION_INTERVAL = 500L
        /**
         * Pause in milliseconds between passenger sync rounds.
         */
        private const val SYNC_PASSENGERS_INTERVAL = 5000L
    }

    /**
     * Kept so paused can cancel the sync loop.
     */
    private var passengerSyncSubscriber : Subscription? = null
    /**
     * True after typed entry and false after a camera scan; returnedFromResult reads it to pick
     * focus or blur.
     */
    private var readInputCode = false
    /**
     * Cleared in resumed, so the same code can be scanned again after coming back to the screen.
     */
    private var lastScanText: String = ""

    override fun onBoardingScannerResult(barcodeResult: BarcodeResult?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Reset even when the scan is then dropped as a duplicate.
        readInputCode = false
        if (barcodeResult != null && barcodeResult.barcodeFormat != null && barcodeResult.text != null) {
            // The scanner keeps reporting a code while it stays in view, so only a change of text
            // is handled: scanning A, A, B, A gives three lookups.
            if (barcodeResult.text != lastScanText) {
                analytics.log(
                    Analytics.Group.BOARDING,
                    Analytics.Event.BOARDING_READER_RESULT_SUCCESS,
                    mapOf(
                        Analytics.Property.CONTENT to barcodeResult.text,
                        Analytics.Property.FORMAT to barcodeResult.barcodeFormat
                    )
                )
                manageBarCodeRead(barcodeResult)
                // Stored only after the lookup has run.
                lastScanText = barcodeResult.text
            }
        } else {
            // Logged when the result, its format or its text is null.
            analytics.log(
                Analytics.Group.BOARDING,
                Analytics.Event.BOARDING_READER_RESULT_ERROR
            )
        }
    }

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.BOARDING_SCREEN_SHOWN)
    }

    override fun resumed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        lastScanText = ""
        // Each round runs synchronize, then waits for the timer, and reduce ANDs the two into one
        // boolean. repeat resubscribes, so rounds follow each other: sync, wait 5000 ms, sync
        // again. Without onErrorReturn, a failed sync would send an error that ends repeat. A
        // failed sync gives false && true = false, which the empty subscriber ignores.
        passengerSyncSubscriber = Observable.concat(
            syncPassengersOperation
                .synchronize(travelPrimaryKey)
                .onErrorReturn {
                    return@onErrorReturn false
                },
            passengersSyncTimerObservable.map { true }
        )
            .reduce { t1, t2 -> t1 && t2 }
            .repeat()
            .subscribe({ }, { })
    }

    override fun paused() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        passengerSyncSubscriber?.let {
            it.unsubscribe()
        }
        // Nulled so a second paused call does nothing.
        passengerSyncSubscriber = null
    }

    override fun userTurnedFlash(enabled : Boolean) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        log(Analytics.Event.BOARDING_TURN_FLASH,
            mapOf(Analytics.Property.FLASH_ON to enabled)
        )
    }

    override fun verifyInputCodeStatus(newCode: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // For example, "1234567" hides the confirm control and "12345678" shows it.
        if (newCode.length == CODE_LENGTH) {
            view.showInputCodeOk()
        } else {
            view.hideInputCodeOk()
        }
    }

    override fun onCodeInputDone(code: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Set before the timer so returnedFromResult focuses the input after the result screen
        // closes.
        readInputCode = true
        analytics.log(
            Analytics.Group.BOARDING,
            Analytics.Event.BOARDING_CHOOSE_INPUT_CODE,
            mapOf(Analytics.Property.CONTENT to code)
        )
        // doOnSubscribe swaps the confirm control for the loading indicator at once. The timer's
        // value reaches the search on the main thread after 500 ms. doOnTerminate then hides
        // loading once the timer completes after the search, or on error.
        inputCodeTimerObservable
            .doOnSubscribe {
                view.hideInputCodeOk()
                view.showLoadingQuickEntry()
            }
            .doOnTerminate {
                view.hideLoadingQuickEntry()
            }
            .subscribe(
                {
                    val result = passengerBarCodeManager.searchPassengerByQuickEntry(code)
                    manageBarCodeResult(result, code)
                },
                { e ->
                    log.exception(e)
                    logCrash("Error in quick entry timer observable", e)
                }
            )
    }

    override fun returnedFromResult() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Restores the input method the user last used.
        if (readInputCode) {
            view.focusInputCode()
        } else {
            view.blurInputCode()
        }
    }

    private fun manageBarCodeRead(barcodeResult: BarcodeResult) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // QR codes go only to the batch-ticket search. Other formats try the passenger search
        // first and fall back to the batch-ticket search when no passenger comes back.
        if (barcodeResult.barcodeFormat == BarcodeFormat.QR_CODE) {
            val result = batchTicketCodeManager.searchBatchTicketByQRCodeResult(
                barcodeResult.text, companyPrimaryKey, travelPrimaryKey)
            manageBatchTicketResult(result, barcodeResult.text)
        } else {
            val result = passengerBarCodeManager.searchPassengerByBarCode(barcodeResult.text)
            // The choice rests on the passenger being null, not on searchResult.
            if (result.passenger != null) {
                manageBarCodeResult(result, barcodeResult.text)
            } else {
                val batchResult = batchTicketCodeManager.searchBatchTicketByBarCode(
                    barcodeResult.text,
                    travelPrimaryKey
            )
                manageBatchTicketResult(batchResult, barcodeResult.text)
            }
        }
    }

    private fun manageBatchTicketResult(result: BatchTicketCodeManager.Result, barCode: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when(result.searchResult) {
            // VALID needs a batch ticket with a non-null id, or the !! operators throw.
            BatchTicketCodeManager.SearchResult.VALID -> view.showBatchTicketValid(
                travelPrimaryKey,
                result.batchTicket!!.id!!
            )
            // A missing batch ticket reuses the passenger-not-found view with the raw code.
            BatchTicketCodeManager.SearchResult.NOT_FOUND -> view.showPassengerNotFound(barCode)
            BatchTicketCodeManager.SearchResult.INVALID -> view.showBatchTicketInvalid()
        }
    }

    private fun manageBarCodeResult(result: PassengerBarCodeManager.Result, barCode : String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        when(result.searchResult) {
            // NOT_BOARDED and BOARDED both need a passenger with a non-null id, or the !!
            // operators throw.
            PassengerBarCodeManager.SearchResult.NOT_BOARDED -> view.showFoundBarCode(
                travelPrimaryKey,
                result.passenger!!.id!!
            )
            PassengerBarCodeManager.SearchResult.BOARDED -> view.showAlreadyBoardedPassenger(
                travelPrimaryKey,
                result.passenger!!.id!!
            )
            PassengerBarCodeManager.SearchResult.NOT_FOUND -> view.showPassengerNotFound(barCode)
            PassengerBarCodeManager.SearchResult.CANCELLED -> view.showPassengerCancelled()
            PassengerBarCodeManager.SearchResult.CHANGED -> view.showTicketChanged()
            PassengerBarCodeManager.SearchResult.PRINT_PENDING -> view.showTicketPrintPending()
        }
    }

    /**
     * Logs under the BOARDING group, with no properties by default.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any> = emptyMap()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.BOARDING, event, properties)
    }
}
