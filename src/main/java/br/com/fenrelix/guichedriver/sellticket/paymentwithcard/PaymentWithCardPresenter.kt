/*
 * Runs one card sale on the payment screen. startOperation gets a fresh PaymentManager from the
 * factory and binds it; once it is bound, processPayment subscribes to the checkout stream and
 * turns each result into View calls. Success, final errors, bind failures and stream errors post a
 * PaymentResult on the event bus, and cancelOperation posts CANCEL, which is how the outcome
 * leaves this screen. paymentManager and subscription are shared state: unbind releases the
 * manager and stops the checkout stream, and restartOperation rebinds with a new manager.
 * startOperation must run before processPayment or unbind, since paymentManager is lateinit.
 */
package br.com.fenrelix.guichedriver.sellticket.paymentwithcard

import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.payment.BindState
import br.com.fenrelix.guichedriver.payment.PaymentManager
import br.com.fenrelix.guichedriver.payment.PaymentManagerFactory
import br.com.fenrelix.guichedriver.payment.PaymentResult
import br.com.fenrelix.guichedriver.payment.PaymentState
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter
import org.greenrobot.eventbus.EventBus
import rx.Subscription

/**
 * activity is used only to format the error-cause string; subscription starts null and is set by
 * processPayment to the live checkout stream.
 */
class PaymentWithCardPresenter internal constructor(private val view: PaymentWithCardContract.View,
                               private val activity: PaymentWithCardActivity,
                               private val stockKeepUnit: String,
                               private val paymentKind: PaymentKind,
                               private val priceComposition: PriceComposition,
                               private val paymentManagerFactory: PaymentManagerFactory,
                               private val currencyFormatter: CurrencyFormatter = CurrencyFormatter(),
                               private val eventBus: EventBus = EventBus.getDefault(),
                               private val analytics: Analytics = Analytics.default,
                               private var subscription: Subscription? = null,
                               private val log: LogBack = LogBack(PaymentWithCardPresenter::class.java)) :
        PaymentWithCardContract.Presenter {
    private lateinit var paymentManager: PaymentManager

    override fun initialize() {
        // Logs the current method's name, taken by reflection from an empty lambda's enclosing
        // method; the safe call allows a null name.
        log.callFunction({}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.SELL_TICKET, Analytics.Event.PAYMENT_WITH_CARD_SHOWN)
        startOperation()
    }

    override fun onBackPressed() {
        log.callFunction({}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.SELL_TICKET, Analytics.Event.PAYMENT_WITH_CARD_CLOSED)
        view.showConfirmCancelOperation()
    }

    override fun startOperation() {
        log.callFunction({}.javaClass.enclosingMethod?.name)
        paymentManager = paymentManagerFactory.createCardPaymentManager(paymentKind)

        // The bind subscription is not stored; only BOUND moves on to checkout, while the two
        // error states report a result and close.
        paymentManager
                .bind()
                .subscribe({ result ->
                    when (result.bindState) {
                        BindState.BOUND -> {
                            view.showContentInsertCard(paymentKind)
                            processPayment()
                        }

                        // Both bind failures post a result before closing, so listeners learn the
                        // outcome even though no payment was attempted.
                        BindState.CONNECTION_ERROR -> {
                            eventBus.post(PaymentResult(PaymentState.BOUND_CONNECTION_ERROR))
                            view.closeView()
                        }

                        BindState.BOUND_ERROR -> {
                            eventBus.post(PaymentResult(PaymentState.ERROR))
                            view.closeView()
                        }

                        else -> {
                            /** Do nothing */
                        }
                    }
                }, { e ->
                    log.exception(e)
                    // A bind stream error is handled like BOUND_ERROR: a generic ERROR is posted
                    // and the screen closes.
                    eventBus.post(PaymentResult(PaymentState.ERROR))
                    view.closeView()
                })
    }

    override fun onShowContentCardPayment() {
        log.callFunction({}.javaClass.enclosingMethod?.name)

        // The total is always shown; the subtotal and fee line appear only when taxes plus
        // insurance is positive, e.g. taxes 5 and insurance 2 show 7 beside the subtotal, while 0
        // and 0 skip it.
        val totalPrice = currencyFormatter.convertMoneyToString(priceComposition.total, true)
        val taxesAndInsurance = priceComposition.taxes + priceComposition.insurance
        if (taxesAndInsurance > 0) {
            view.showTaxes(currencyFormatter.convertMoneyToString(priceComposition.subTotal, true),
                    currencyFormatter.convertMoneyToString(taxesAndInsurance, true))
        }
        view.showContentCardPayment(totalPrice)
    }

    override fun processPayment() {
        log.callFunction({}.javaClass.enclosingMethod?.name)

        // Needs paymentManager bound by startOperation; the stored subscription lets unbind stop
        // this stream, including from inside its own handlers.
        subscription = paymentManager.checkoutOrder(stockKeepUnit, priceComposition)
                .subscribe({ result ->
                    when (result.paymentState) {
                        // finishOperation runs first, so the manager is released and the success
                        // result posted before the screen closes.
                        PaymentState.PAYMENT -> {
                            finishOperation(result)
                            view.hideLoading()
                            view.closeView()
                        }

                        PaymentState.PROCESSING -> {
                            // statusData is text compared to CardPaymentStatus names;
                            // WAITING_CARD, UNKNOWN and any other value fall through with no
                            // action.
                            when (result.statusData) {
                                CardPaymentStatus.WAITING_PASSWORD.name -> {
                                    onShowContentCardPayment()
                                }

                                // A removed card restarts from binding: a new manager is created
                                // and the insert-card content is shown again once bound.
                                CardPaymentStatus.CARD_REMOVED.name -> {
                                    restartOperation()
                                }

                                CardPaymentStatus.SENDING.name -> {
                                    onShowContentCardPayment()
                                    view.showLoading()
                                }
                            }
                        }

                        PaymentState.CARD_PAYMENT_ERROR -> {
                            view.hideLoading()

                            // Without a provider message the cause is an empty string rather than
                            // null.
                            val errorCause = if (result.providerErrorMessage != null)
                                activity.getString(R.string.card_payment_error_cause, result.providerErrorMessage)
                            else
                                ""

                            when (result.statusData) {
                                // Authorization and reading errors do not call finishOperation, so
                                // the manager stays bound and no result is posted yet.
                                CardPaymentError.AUTHORIZATION_ERROR.name -> {
                                    view.showTransactionNotAuthorizedError(errorCause)
                                }

                                CardPaymentError.CARD_READING_ERROR.name -> {
                                    view.showCardReadingError(errorCause)
                                }

                                // These errors end the sale: the manager is released and the error
                                // result itself is posted.
                                CardPaymentError.TIMEOUT_ERROR.name -> {
                                    view.showTimeOutError()
                                    finishOperation(result)
                                }

                                CardPaymentError.CONNECTION_ERROR.name -> {
                                    view.showConnectionError()
                                    finishOperation(result)
                                }

                                CardPaymentError.INVALID_TRANSACTION_ERROR.name -> {
                                    view.showInvalidTransactionError(errorCause)
                                    finishOperation(result)
                                }

                                else -> {
                                    view.showPaymentUnknownError()
                                    finishOperation(result)
                                }
                            }
                        }

                        // A cancel from the manager asks the user to confirm instead of cancelling
                        // directly.
                        PaymentState.CANCEL -> {
                            view.showConfirmCancelOperation()
                        }

                        else -> {
                            /** Do nothing */
                        }
                    }
                }, { e ->
                    log.exception(e)
                    // Closes first, then releases the manager and posts a generic ERROR in place
                    // of a result.
                    view.closeView()
                    finishOperation(PaymentResult(PaymentState.ERROR))
                })
    }

    override fun cancelOperation() {
        log.callFunction({}.javaClass.enclosingMethod?.name)
        // Posts CANCEL but does not close the view itself.
        unbind()
        eventBus.post(PaymentResult(PaymentState.CANCEL))
    }

    override fun restartOperation() {
        log.callFunction({}.javaClass.enclosingMethod?.name)
        // Unbinding first keeps the old manager and checkout stream from running beside the new
        // ones.
        unbind()
        startOperation()
    }

    /**
     * Shared end step: releases the manager, then hands the result to event bus subscribers.
     */
    private fun finishOperation(paymentResult: PaymentResult) {
        log.callFunction({}.javaClass.enclosingMethod?.name)
        unbind()
        eventBus.post(paymentResult)
    }

    private fun unbind() {
        log.callFunction({}.javaClass.enclosingMethod?.name)
        paymentManager.unbind()
        // Null until processPayment has run, hence the safe call.
        subscription?.unsubscribe()
    }
}
