// Stand-in for the external payments app ("br.com.garrizo.paystore.payments", the host program that
// PaymentClient binds by the action "garrizo.payments.api.controller"), which cannot be had here. It
// answers the Messenger protocol of PaymentClient: START_PAYMENT makes a pending payment of the
// requested value, CONFIRM_PAYMENT / CANCEL_PAYMENT confirm or cancel a pending one; other requests
// are answered with an error. What the card does is set by system properties:
//   guichedriver.payments.result  APPROVED (default) | ABORTED (customer gives up: code "03") |
//                                 OFFLINE (no connection: code "06") | ERROR (declined)
//   guichedriver.payments.card    the card number read (default 4111111111111111)
// The runner registers this service for the package and action above (manifest entry or
// Robolectric's package/service shadows).
package br.com.garrizo.paystore.payments

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import br.com.garrizo.android.payments.api.ErrorData
import br.com.garrizo.android.payments.api.Payment
import br.com.garrizo.android.payments.api.PaymentClient
import br.com.garrizo.android.payments.api.PaymentRequest
import br.com.garrizo.android.payments.api.PaymentStatus
import br.com.garrizo.android.payments.api.PaymentType
import br.com.garrizo.android.payments.api.Receipt
import br.com.garrizo.android.payments.api.utils.DataUtils
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class PaymentsService : Service() {

    companion object {
        private val payments = ConcurrentHashMap<String, Payment>()
        private val authorizations = AtomicLong(System.currentTimeMillis() % 1_000_000)
    }

    private val messenger = Messenger(Handler(Looper.getMainLooper()) { message ->
        val reply = try {
            handle(message)
        } catch (e: RuntimeException) {
            error("99", e.message ?: "Erro ao processar a solicitação")
        }
        try {
            message.replyTo?.send(reply)
        } catch (ignored: RemoteException) {
        }
        true
    })

    override fun onBind(intent: Intent?): IBinder = messenger.binder

    private fun handle(message: Message): Message = when (message.what) {
        PaymentClient.START_PAYMENT -> startPayment(
            DataUtils.fromBundle(PaymentRequest::class.java, message.data, PaymentClient.BUNDLE_PARAMS_PAYMENT_REQUEST)
        )
        PaymentClient.CONFIRM_PAYMENT -> changeStatus(message.data.getString(PaymentClient.BUNDLE_PARAMS_PAYMENT_ID), PaymentStatus.CONFIRMED)
        PaymentClient.CANCEL_PAYMENT -> changeStatus(message.data.getString(PaymentClient.BUNDLE_PARAMS_PAYMENT_ID), PaymentStatus.CANCELLED)
        else -> error("98", "Operação não suportada")
    }

    private fun startPayment(request: PaymentRequest?): Message {
        val credentials = request?.appInfo?.credentials
        if (request == null || credentials?.applicationId.isNullOrBlank() || credentials?.secretToken.isNullOrBlank()) {
            return error("01", "Credenciais inválidas")
        }
        val value = request.value ?: return error("02", "Valor não informado")
        when (System.getProperty("guichedriver.payments.result", "APPROVED").trim().uppercase()) {
            "APPROVED" -> Unit
            "ABORTED" -> return error("03", "Operação cancelada")
            "OFFLINE" -> return error("06", "Sem conexão")
            else -> return error("05", "Transação negada")
        }
        val pan = System.getProperty("guichedriver.payments.card", "4111111111111111").filter { it.isDigit() }
        val authorization = String.format("%06d", authorizations.incrementAndGet() % 1_000_000)
        val type = request.paymentTypes?.firstOrNull() ?: PaymentType.CREDIT
        val payment = Payment().apply {
            paymentId = UUID.randomUUID().toString()
            this.value = value
            paymentType = type
            installments = request.installments ?: 1
            acquirerId = authorization
            acquirerName = "STANDIN"
            acquirerResponseCode = "00"
            acquirerResponseDate = Date()
            acquirerAuthorizationNumber = authorization
            cardBrand = if (pan.startsWith("5")) "MASTERCARD" else if (pan.startsWith("4")) "VISA" else "OUTROS"
            cardBin = pan.take(6)
            cardPanLast4Digits = pan.takeLast(4)
            captureType = "CHIP"
            paymentDate = Date()
            paymentStatus = PaymentStatus.PENDING
            receipt = Receipt().apply {
                clientVia = "VIA CLIENTE\n$type R$ ${value.toPlainString()}\nAUT $authorization"
                merchantVia = "VIA ESTABELECIMENTO\n$type R$ ${value.toPlainString()}\nAUT $authorization"
            }
        }
        payments[payment.paymentId] = payment
        return Message.obtain(null, PaymentClient.ON_SUCCESS).apply {
            data = DataUtils.toBundle(payment, PaymentClient.BUNDLE_PARAMS_PAYMENT_RESPONSE)
        }
    }

    private fun changeStatus(paymentId: String?, status: PaymentStatus): Message {
        val payment = payments[paymentId] ?: return error("04", "Pagamento não encontrado")
        if (payment.paymentStatus != PaymentStatus.PENDING) return error("04", "Pagamento não está pendente")
        payment.paymentStatus = status
        return Message.obtain(null, PaymentClient.ON_SUCCESS).apply { data = Bundle() }
    }

    private fun error(code: String, message: String): Message =
        Message.obtain(null, PaymentClient.ON_ERROR).apply {
            data = DataUtils.toBundle(ErrorData().apply {
                paymentsResponseCode = code
                responseMessage = message
            }, PaymentClient.BUNDLE_PARAMS_ERROR_DATA)
        }
}
