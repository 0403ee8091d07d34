/*
 * Runs a card payment on a Stone terminal and turns its outcomes into streams of BindResult and
 * PaymentResult. bind checks the network, sets up the operator and picks the user whose stoneCode
 * matches the stored hardware activation code, saving it in userModel. checkoutOrder then builds a
 * TransactionObject and runs it with that userModel. On approval it prints the client receipt
 * before reporting PAYMENT. Inner subscriptions go into one shared CompositeSubscription, which
 * unbind cancels together with the transaction provider, so bind should come before checkoutOrder
 * and unbind last.
 */
package br.com.fenrelix.guichedriver.payment

import android.app.Activity
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.sellticket.paymentwithcard.CardPaymentError
import br.com.fenrelix.guichedriver.sellticket.paymentwithcard.CardPaymentStatus
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.network.NetworkConnectionVerifier
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import br.com.fenrelix.guichedriver.shared.stone.StoneAPOSOperator
import br.com.fenrelix.guichedriver.shared.stone.StoneErrorCode
import br.com.fenrelix.guichedriver.shared.view.PrinterErrorManager
import rx.Emitter
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import stone.application.StoneStart
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.ReceiptType
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionObject
import stone.user.UserModel

class StoneAPOSPaymentManager(
    private val activity: Activity,
    internal val paymentKind: PaymentKind,
    private val usersList: List<UserModel>? = StoneStart.init(activity.applicationContext),
    internal val transactionObjectCreator: TransactionObjectCreator = TransactionObjectCreator(),
    private val networkConnectionVerifier: NetworkConnectionVerifier = NetworkConnectionVerifier(activity),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    internal val stoneAPOSOperator: StoneAPOSOperator = StoneAPOSOperator(activity, activity),
    internal val printerErrorManager: PrinterErrorManager = PrinterErrorManager(activity),
    internal var userModel: UserModel? = null
) : PaymentManager {

    /**
     * In RxJava 1, once a CompositeSubscription is unsubscribed, anything added later is
     * unsubscribed at once, so the manager cannot be reused after unbind.
     */
    private val compositeSubscription = CompositeSubscription()

    class TransactionObjectCreator {

        fun createTransactionObject(value: Double, paymentKind: PaymentKind): TransactionObject {

            val transactionObject = TransactionObject()
            transactionObject.capture = true
            // The amount goes to the terminal as a string of hundredths, e.g. 25.50 becomes
            // "2550"; the value is rounded to the nearest hundredth.
            transactionObject.amount = Math.round(value * 100).toString()
            // Every transaction is a single instalment, whatever the amount.
            transactionObject.instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT
            // Any PaymentKind other than DEBIT or CREDIT leaves typeOfTransaction null.
            transactionObject.typeOfTransaction = when (paymentKind) {
                PaymentKind.DEBIT -> TypeOfTransactionEnum.DEBIT
                PaymentKind.CREDIT -> TypeOfTransactionEnum.CREDIT
                else -> null
            }

            return transactionObject
        }
    }

    /**
     * Emits exactly one BindResult and then completes. It gives CONNECTION_ERROR when offline,
     * BOUND_ERROR when setNameAndEnvironment throws or no user matches, and BOUND otherwise.
     */
    override fun bind(): Observable<BindResult> =
        Observable.create({
            if (networkConnectionVerifier.isConnected()) {
                try {
                    stoneAPOSOperator.setNameAndEnvironment()
                    // canFindUserModel also assigns userModel, which checkoutOrder later passes to
                    // executeTransaction.
                    if (canFindUserModel()) {
                        it.onNext(BindResult(BindState.BOUND))
                    } else {
                        it.onNext(BindResult(BindState.BOUND_ERROR))
                    }
                    it.onCompleted()
                } catch (e: Exception) {
                    it.onNext(BindResult(BindState.BOUND_ERROR))
                    it.onCompleted()
                }
            } else {
                it.onNext(BindResult(BindState.CONNECTION_ERROR))
                it.onCompleted()
            }
        }, Emitter.BackpressureMode.BUFFER)

    override fun unbind() {
        stoneAPOSOperator.unbindTransactionProvider()
        compositeSubscription.unsubscribe()
    }

    override fun checkoutOrder(stockKeepUnit: String, priceComposition: PriceComposition): Observable<PaymentResult> =
        Observable.defer {
            val paymentResultObservableSubject = PublishSubject.create<PaymentResult>()
            val transactionObject =
                transactionObjectCreator.createTransactionObject(priceComposition.total, paymentKind)

            // The subscription to the operator starts inside defer, and the caller receives only
            // the subject; map is used for its side effects and its return value is ignored.
            val subscription = stoneAPOSOperator.executeTransaction(transactionObject, userModel)
                .map {
                    when (it.paymentState) {
                        PaymentState.PAYMENT -> {
                            // PAYMENT is reported only after printReceipt completes; a failed or
                            // skipped print still reports PAYMENT, since the card was already
                            // charged.
                            compositeSubscription.add(
                                printReceipt(transactionObject)
                                    .doOnCompleted {
                                        paymentResultObservableSubject.onNext(PaymentResult(PaymentState.PAYMENT))
                                        paymentResultObservableSubject.onCompleted()
                                    }
                                    .doOnError {
                                        paymentResultObservableSubject.onNext(PaymentResult(PaymentState.PAYMENT))
                                        paymentResultObservableSubject.onCompleted()
                                    }
                                    .subscribe()
                            )
                        }

                        PaymentState.PROCESSING -> {
                            // A PROCESSING update carrying OPERATION_ERROR becomes a final
                            // CARD_PAYMENT_ERROR. Any other PROCESSING update is passed on and the
                            // stream stays open for more.
                            if (it.statusData == CardPaymentError.OPERATION_ERROR.name) {
                                paymentResultObservableSubject.onNext(onOperationError())
                                paymentResultObservableSubject.onCompleted()
                            } else {
                                paymentResultObservableSubject.onNext(it)
                            }
                        }

                        PaymentState.CARD_PAYMENT_ERROR -> {
                            // onPaymentError returns null for INTERNAL_ERROR, so the stream then
                            // completes without a value. CARD_REMOVED becomes a PROCESSING value,
                            // but it is still followed by completion here.
                            val result = onPaymentError(it)
                            result?.let {
                                paymentResultObservableSubject.onNext(result)
                            }
                            paymentResultObservableSubject.onCompleted()
                        }

                        else -> {
                            paymentResultObservableSubject.onNext(it)
                            paymentResultObservableSubject.onCompleted()
                        }
                    }
                }
                .doOnError {
                    // An operator error becomes a single ERROR result; the empty error handler in
                    // subscribe keeps RxJava from raising OnErrorNotImplementedException.
                    paymentResultObservableSubject.onNext(PaymentResult(PaymentState.ERROR))
                    paymentResultObservableSubject.onCompleted()
                }
                .subscribe({ }, { })

            // Registering here lets unbind stop a transaction that is still running.
            compositeSubscription.add(subscription)

            paymentResultObservableSubject.asObservable()
        }

    /**
     * The returned Boolean stream never emits a value or an error; it only completes, once the
     * receipt flow has finished by printing, by being skipped or by failing.
     */
    internal fun printReceipt(transactionObject: TransactionObject): Observable<Boolean> =
        Observable.defer {

            val printerSubjectResponse = PublishSubject.create<Boolean>()

            val subscription = stoneAPOSOperator.printReceipt(transactionObject, ReceiptType.CLIENT)
                .map {

                    when (it) {
                        PrintActionResult.SUCCESS -> printerSubjectResponse.onCompleted()
                        PrintActionResult.WITHOUT_PAPER -> {

                            // The first callback retries by calling printReceipt again, each time
                            // with a new subject and subscription, so the user can retry as often
                            // as they like; the second callback gives up.
                            printerErrorManager.showPrinterNoPaperOrCoverOpen({

                                // Retry printing once the user has dealt with the paper or cover
                                printReceipt(transactionObject)
                                    .doOnCompleted { printerSubjectResponse.onCompleted() }
                                    .doOnError { printerSubjectResponse.onCompleted() }
                                    .subscribe()

                            }, { printerSubjectResponse.onCompleted() })
                        }
                        else -> printerErrorManager.showPrinterErrorOrUnknownState {
                            // Any other print result shows the generic printer error and completes
                            // when its callback runs.
                            printerSubjectResponse.onCompleted()
                        }
                    }
                }
                .doOnError { printerSubjectResponse.onCompleted() }
                .subscribe({ }, { })

            compositeSubscription.add(subscription)
            printerSubjectResponse
        }


    /**
     * Connectivity is checked when the error arrives: if online, the failure is put down to card
     * reading; if offline, to the connection. Both are sent as CARD_PAYMENT_ERROR.
     */
    internal fun onOperationError(): PaymentResult {
        return if (networkConnectionVerifier.isConnected()) {
            PaymentResult(PaymentState.CARD_PAYMENT_ERROR, CardPaymentError.CARD_READING_ERROR.name)
        } else {
            PaymentResult(PaymentState.CARD_PAYMENT_ERROR, CardPaymentError.CONNECTION_ERROR.name)
        }
    }

    /**
     * Remaps a CARD_PAYMENT_ERROR by its statusData. For example, statusData "CARD_REMOVED"
     * becomes PROCESSING with the same provider message, and a CONNECTION_ERROR status moves to
     * the CONNECTION_ERROR state.
     */
    internal fun onPaymentError(result: PaymentResult): PaymentResult? {
        return when {
            result.statusData == CardPaymentStatus.CARD_REMOVED.name ->
                PaymentResult(
                    PaymentState.PROCESSING,
                    CardPaymentStatus.CARD_REMOVED.name,
                    result.providerErrorMessage
                )

            result.statusData == CardPaymentError.CONNECTION_ERROR.name ->
                PaymentResult(
                    PaymentState.CONNECTION_ERROR,
                    result.statusData,
                    result.providerErrorMessage
                )

            // A cancellation drops the status data and the provider message.
            result.statusData == CardPaymentStatus.OPERATION_CANCELED.name ->
                PaymentResult(PaymentState.CANCEL)

            // Null tells checkoutOrder to complete without emitting anything.
            result.statusData == StoneErrorCode.INTERNAL_ERROR.name -> null

            else -> PaymentResult(
                PaymentState.CARD_PAYMENT_ERROR,
                result.statusData,
                result.providerErrorMessage
            )
        }
    }

    /**
     * userModel is only overwritten when both the list and the activation code are present. A
     * failed find then sets it to null, even if a match was found before. If either is missing, a
     * userModel passed to the constructor still counts as found.
     */
    private fun canFindUserModel(): Boolean {
        usersList?.let {
            if (appSettingsDataManager.appSettings.hardwareActivationCode != null) {
                userModel =
                    it.find { it.stoneCode == appSettingsDataManager.appSettings.hardwareActivationCode }
            }
        }
        return userModel != null
    }
}
