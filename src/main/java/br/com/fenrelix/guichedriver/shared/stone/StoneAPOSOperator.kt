/*
 * Turns the Stone SDK's callback-driven providers for activation, receipt printing, card
 * transactions and reversal into RxJava 1 Observables. Each operation runs inside
 * Observable.defer, so every subscription builds a new provider and a new PublishSubject. It wires
 * the provider's callback to push one or more results into the subject, starts the provider and
 * hands back the subject. SDK errors go through StoneResponseCodeManager, which maps them to
 * StoneErrorCode names that the results are chosen by. The latest transaction and activation
 * providers are kept in properties, which is how unbindTransactionProvider reaches the running
 * transaction.
 */
package br.com.fenrelix.guichedriver.shared.stone

import android.app.Activity
import android.content.Context

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.payment.PaymentResult
import br.com.fenrelix.guichedriver.payment.PaymentState
import br.com.fenrelix.guichedriver.printing.PrintActionResult
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.ActivationResult
import br.com.fenrelix.guichedriver.settings.printer.hardware.activation.ActivationState
import br.com.calnolio.selvetix.providers.PosPrintReceiptProvider
import br.com.calnolio.selvetix.providers.PosTransactionProvider

import io.reactivex.plugins.RxJavaPlugins

import rx.Observable
import rx.subjects.PublishSubject

import stone.application.enums.Action
import stone.application.enums.ErrorsEnum
import stone.application.enums.ReceiptType
import stone.application.interfaces.StoneActionCallback
import stone.application.interfaces.StoneCallbackInterface
import stone.database.transaction.TransactionObject
import stone.environment.Environment
import stone.providers.ActiveApplicationProvider
import stone.providers.ReversalProvider
import stone.user.UserModel
import stone.utils.Stone

/**
 * The activity is optional; without it the activation dialog gets null strings and the transaction
 * callbacks emit nothing, since they only run through activity.runOnUiThread.
 */
class StoneAPOSOperator(
        val context: Context,
        val activity: Activity?,
        val responseCodeManager: StoneResponseCodeManager = StoneResponseCodeManager(),
        var transactionProvider: PosTransactionProvider? = null,
        var activationProvider: ActiveApplicationProvider? = null
) {

    /**
     * Sets process-wide SDK state, the app name from resources and the production environment,
     * rather than anything held by this instance.
     */
    fun setNameAndEnvironment() {
        Stone.setAppName(context.getString(R.string.app_name))
        Stone.setEnvironment(Environment.PRODUCTION)
    }

    fun activateStoneCode(code: String): Observable<ActivationResult> {
        // Deferring means nothing starts until subscription, and two subscriptions start two
        // separate activations.
        return Observable.defer {
            val subject = PublishSubject.create<ActivationResult>()

            // Replaces any earlier provider, so the property refers to the activation started
            // last.
            activationProvider = ActiveApplicationProvider(context)

            activationProvider?.let { provider ->
                provider.setDialogMessage(getString(R.string.stone_dialog_message))
                provider.setDialogTitle(getString(R.string.stone_dialog_title))
                provider.useDefaultUI(true)

                provider.setConnectionCallback(object : StoneCallbackInterface {
                    override fun onSuccess() {
                        subject.onNext(ActivationResult(ActivationState.SUCCESS))
                        subject.onCompleted()
                    }

                    override fun onError() {
                        // first() throws if listOfErrors is empty; the first error is the cause
                        // (the provider adds GENERIC_ERROR after it when it gives up).
                        val errorState = getActivationErrorType(provider.listOfErrors.first())
                        subject.onNext(ActivationResult(errorState))
                        subject.onCompleted()
                    }
                })

                // The outcome arrives later through the callback above; a PublishSubject keeps no
                // past values, so only results emitted after subscription reach the caller.
                provider.activate(code)
            }

            subject
        }
    }

    fun printReceipt(transactionObject: TransactionObject, receiptType: ReceiptType): Observable<PrintActionResult> {
        return Observable.defer {
            val subject = PublishSubject.create<PrintActionResult>()


            val provider = PosPrintReceiptProvider(context, transactionObject, receiptType)
            provider.setConnectionCallback(object : StoneCallbackInterface {
                override fun onSuccess() {
                    subject.onNext(PrintActionResult.SUCCESS)
                    subject.onCompleted()
                }

                override fun onError() {
                    // Only the last recorded error counts: a last error mapped to
                    // PRINTER_OUT_OF_PAPER gives WITHOUT_PAPER, while PRINTER_GENERIC_ERROR or any
                    // other name gives ERROR.
                    if (responseCodeManager.validateError(provider.listOfErrors.last()) == StoneErrorCode.PRINTER_OUT_OF_PAPER.name) {
                        subject.onNext(PrintActionResult.WITHOUT_PAPER)
                    } else {
                        subject.onNext(PrintActionResult.ERROR)
                    }
                    subject.onCompleted()
                }
            })
            provider.execute()

            subject
        }
    }

    /**
     * Emits any number of PROCESSING results, then the final one (PAYMENT, CANCEL or
     * CARD_PAYMENT_ERROR, as the transaction's status or errors say), and completes after it.
     */
    fun executeTransaction(transactionObject: TransactionObject, userModel: UserModel?): Observable<PaymentResult> {
        return Observable.defer {
            val subject = PublishSubject.create<PaymentResult>()

            // Stored in the property so unbindTransactionProvider can cancel it; a later call
            // replaces it, and the earlier provider can then no longer be cancelled from here.
            transactionProvider = PosTransactionProvider(context, transactionObject, userModel)

            transactionProvider?.let { provider ->
                provider.setConnectionCallback(object : StoneActionCallback {
                    override fun onSuccess() {
                        // With a null activity, no result is emitted and the stream never
                        // completes. The SDK also calls onSuccess for a transaction the
                        // authoriser or the card declined, so the status decides the result.
                        activity?.runOnUiThread {
                            subject.onNext(responseCodeManager.validateTransactionStatus(provider.transactionStatus, provider.messageFromAuthorize))
                            subject.onCompleted()
                        }
                    }

                    override fun onStatusChanged(action: Action) {
                        activity?.runOnUiThread {
                            // Each SDK step becomes a PROCESSING result without completing, so
                            // progress can be shown while the final callback is awaited.
                            val status = responseCodeManager.validateTransactionAction(action)
                            subject.onNext(PaymentResult(PaymentState.PROCESSING, status))
                        }
                    }

                    override fun onError() {
                        activity?.runOnUiThread {
                            // Reads this transaction's own provider, not the property, so a
                            // newer transaction cannot replace its authoriser message.
                            subject.onNext(PaymentResult(PaymentState.CARD_PAYMENT_ERROR, responseCodeManager.validateError(provider.listOfErrors.last()), provider.messageFromAuthorize))
                            subject.onCompleted()
                        }
                    }

                })

                provider.execute()
            }

            // Errors on the subject still pass downstream; the hook additionally reports a
            // NullPointerException to the RxJava 2 global error handler.
            subject.doOnError {
                RxJavaPlugins.onError(NullPointerException("Error on executing transaction"))
            }
        }
    }

    fun unbindTransactionProvider() {
        // Cancels only the most recently created transaction provider; if none has been created
        // yet, the null check skips the call.
        transactionProvider?.cancel(true)
    }

    fun reverseTransactionWithError(): Observable<Boolean> {
        return Observable.defer {
            val subject = PublishSubject.create<Boolean>()

            val provider = ReversalProvider(context)
            // No SDK dialog is shown, and the caller learns the outcome only as true on success or
            // false on error; this stream never signals onError.
            provider.useDefaultUI(false)
            provider.setConnectionCallback(object : StoneCallbackInterface {
                override fun onSuccess() {
                    subject.onNext(true)
                    subject.onCompleted()
                }

                override fun onError() {
                    subject.onNext(false)
                    subject.onCompleted()
                }
            })

            provider.execute()

            subject
        }
    }

    private fun getActivationErrorType(error: ErrorsEnum): ActivationState {
        // The SDK error becomes a StoneErrorCode name first; for example INVALID_STONE_CODE maps
        // to INVALID_CODE_ERROR, and every name other than the three below, such as TIMEOUT_ERROR,
        // becomes UNKNOWN_ERROR.
        val errorCode = StoneResponseCodeManager().validateError(error)
        return when (errorCode) {
            StoneErrorCode.CONNECTION_ERROR.name -> ActivationState.CONNECTION_ERROR
            StoneErrorCode.ERROR_WITH_DEVICE.name -> ActivationState.DEVICE_ERROR
            StoneErrorCode.INVALID_STONE_CODE.name -> ActivationState.INVALID_CODE_ERROR
            else -> ActivationState.UNKNOWN_ERROR
        }
    }

    private fun getString(stringRes: Int): String? {
        // Returns null when there is no activity, and that null is what the activation dialog
        // setters receive.
        return activity?.getString(stringRes)
    }
}
