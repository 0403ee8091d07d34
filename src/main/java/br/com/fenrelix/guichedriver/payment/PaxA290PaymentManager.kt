/*
 * Wraps the card payment SDK's PaymentClient in the PaymentManager contract, turning its callbacks
 * into Observables. bind first checks the network, then connects the client. checkoutOrder builds
 * a request from the order total and the configured PaymentKind, starts the payment, and confirms
 * it using the returned paymentId. It maps the SDK's response codes to PaymentState values. unbind
 * releases the client.
 */
package br.com.fenrelix.guichedriver.payment

import android.content.Context

import br.com.fenrelix.guichedriver.model.PriceComposition
import br.com.fenrelix.guichedriver.shared.network.NetworkConnectionVerifier
import br.com.fenrelix.guichedriver.shared.payment.PaymentKind
import br.com.garrizo.android.payments.api.ApplicationInfo
import br.com.garrizo.android.payments.api.Credentials
import br.com.garrizo.android.payments.api.ErrorData
import br.com.garrizo.android.payments.api.Payment
import br.com.garrizo.android.payments.api.PaymentClient
import br.com.garrizo.android.payments.api.PaymentRequest
import br.com.garrizo.android.payments.api.PaymentType
import br.com.garrizo.android.payments.api.client.Client
import br.com.garrizo.android.payments.api.exception.ClientException

import java.math.BigDecimal
import java.util.UUID

import rx.Emitter
import rx.Observable

class PaxA290PaymentManager(
  private val context: Context,
  private val paymentKind: PaymentKind,
  private val paymentClient: PaymentClient = PaymentClient(),
  private val paymentRequestCreator: PaymentRequestCreator = PaymentRequestCreator(),
  private val networkConnectionVerifier: NetworkConnectionVerifier = NetworkConnectionVerifier(context)
) : PaymentManager {
  companion object {
    private const val CANCELED_OPERATION_ERROR_CODE = "03"
    private const val CANCELED_OPERATION_ON_RETURNING_ERROR_CODE = "99"
    private const val CONNECTION_UNAVAILABLE_ERROR_CODE = "06"
  }

  /**
   * With no network the SDK is never called and CONNECTION_ERROR is emitted. A ClientException
   * from bind gives BOUND_ERROR. BUFFER keeps items emitted before the subscriber requests them.
   */
  override fun bind(): Observable<BindResult> = Observable.create({
    if (networkConnectionVerifier.isConnected()) {
      try {
        paymentClient.bind(context, object : Client.OnConnectionCallback {
          override fun onConnected() {
            it.onNext(BindResult(BindState.BOUND))
            it.onCompleted()
          }

          // If the connection drops before onConnected, the stream completes without emitting any
          // BindResult.
          override fun onDisconnected(killed: Boolean) {
            it.onCompleted()
          }
        })
      } catch (e: ClientException) {
        it.onNext(BindResult(BindState.BOUND_ERROR))
        it.onCompleted()
      }
    } else {
      it.onNext(BindResult(BindState.CONNECTION_ERROR))
      it.onCompleted()
    }
  }, Emitter.BackpressureMode.BUFFER)

  override fun unbind() {
    paymentClient.unbind(context)
  }

  override fun checkoutOrder(
    stockKeepUnit: String,
    priceComposition: PriceComposition
  ): Observable<PaymentResult> = Observable.create({
    val paymentRequest: PaymentRequest = paymentRequestCreator
      .createPaymentRequest(priceComposition.total, paymentKind)
    try {
      paymentClient.startPayment(paymentRequest, object : PaymentClient.PaymentCallback<Payment> {
        override fun onSuccess(paymentResponse: Payment?) {
          // START is sent only after the SDK accepts the start request. PAYMENT follows only if
          // confirming the returned paymentId also succeeds, so a payment that starts but is not
          // confirmed gives START and then ERROR or CONNECTION_ERROR.
          it.onNext(PaymentResult(PaymentState.START))

          paymentClient.confirmPayment(paymentResponse?.paymentId, object : PaymentClient.PaymentCallback<Payment> {
            override fun onSuccess(responsePayment: Payment?) {
              it.onNext(PaymentResult(PaymentState.PAYMENT))
              it.onCompleted()
            }

            override fun onError(error: ErrorData?) {
              // During confirmation only "06" is singled out. A "03" or "99" at this step becomes
              // ERROR, not CANCEL.
              when (error?.paymentsResponseCode) {
                CONNECTION_UNAVAILABLE_ERROR_CODE -> it.onNext(PaymentResult(PaymentState.CONNECTION_ERROR, error.responseMessage))
                else -> it.onNext(PaymentResult(PaymentState.ERROR, error?.responseMessage))
              }
              it.onCompleted()
            }
          })
        }

        override fun onError(error: ErrorData?) {
          // When starting fails, "03" or "99" maps to CANCEL and "06" to CONNECTION_ERROR. Any
          // other code, including a null error, maps to ERROR carrying the message if there is
          // one.
          it.onNext(when (error?.paymentsResponseCode) {
            CANCELED_OPERATION_ERROR_CODE, CANCELED_OPERATION_ON_RETURNING_ERROR_CODE -> PaymentResult(PaymentState.CANCEL, error.responseMessage)

            CONNECTION_UNAVAILABLE_ERROR_CODE -> PaymentResult(PaymentState.CONNECTION_ERROR, error.responseMessage)
            else -> PaymentResult(PaymentState.ERROR, error?.responseMessage)
          })
          it.onCompleted()
        }
      })
    } catch (e: ClientException) {
      // A ClientException from startPayment ends the stream with onError instead of emitting a
      // PaymentResult, so subscribers must handle errors as well as results.
      it.onError(NullPointerException("error on start payment intent"))
    }
  }, Emitter.BackpressureMode.BUFFER)

  /**
   * One ApplicationInfo is built per creator and shared by every request it makes. The default
   * transaction id factory gives each request a new random UUID.
   */
  class PaymentRequestCreator(
    private val transactionIdFactory: () -> String = { UUID.randomUUID().toString() }
  ) {
    private val applicationInfo: ApplicationInfo = ApplicationInfo().apply {
      setCredentials(createCredentials())
      setSoftwareVersion("1.44.0")
    }

    fun createPaymentRequest(
      price: Double,
      paymentKind: PaymentKind
    ): PaymentRequest = PaymentRequest().apply {
      // Only CREDIT and DEBIT map directly; every other kind becomes VOUCHER.
      val paymentType = when (paymentKind) {
        PaymentKind.CREDIT -> PaymentType.CREDIT
        PaymentKind.DEBIT -> PaymentType.DEBIT
        else -> PaymentType.VOUCHER
      }

      withPaymentTypes(listOf(paymentType))
      // BigDecimal.valueOf goes through the Double's string form, so 12.5 becomes exactly 12.5
      // rather than its binary expansion.
      withValue(BigDecimal.valueOf(price))
      withAppTransactionId(transactionIdFactory.invoke())
      withApplicationInfo(applicationInfo)
      withShowReceiptView(true)
    }

    private fun createCredentials(): Credentials = Credentials().apply {
      setApplicationId("YOUR_APPLICATION_ID")
      setSecretToken("YOUR_SECRET_TOKEN")
    }
  }
}
