// Stand-in for the checkout and cancellation screens of the LIO launcher app (see LauncherStandIn):
// takes "cielo.launcher.CHECKOUT" / "cielo.launcher.CANCEL", plays the card as the system
// properties say, and answers the calling package by the order manager's result broadcasts.
package cielo.launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cielo.sdk.order.v1.OrderManagerImplv1
import com.google.gson.Gson

class CheckoutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent?.action) {
            "cielo.launcher.CHECKOUT" -> checkout(intent)
            "cielo.launcher.CANCEL" -> cancel(intent)
        }
        finish()
    }

    private fun checkout(intent: Intent) {
        val orderId = intent.getStringExtra("ORDER_ID")
        val reply = Reply(intent.getStringExtra("CALLER_ID"), OrderManagerImplv1.ACTION_PAYMENT_RESULT, orderId)
        val order = LauncherStandIn.find(orderId)
        val amount = intent.getLongExtra("AMOUNT", 0L)
        when {
            order == null -> return reply.error(1, "Pedido não encontrado")
            amount <= 0 || amount > order.pendingAmount -> return reply.error(2, "Valor inválido")
        }
        reply.send(OrderManagerImplv1.RESULT_STARTED)
        when (LauncherStandIn.outcome) {
            "APPROVED" -> {
                val paymentCode = intent.getStringExtra("PAYMENT_CODE")
                    ?: listOfNotNull(intent.getStringExtra("PRIMARY_CODE"), intent.getStringExtra("SECONDARY_CODE"))
                        .joinToString("/").ifEmpty { "CREDITO_AVISTA" }
                val fields = mapOf(
                    "paymentCode" to paymentCode,
                    "installments" to intent.getLongExtra("INSTALLMENTS", 1L).toString(),
                    "merchantCode" to (intent.getStringExtra("MERCHANT_ID") ?: LauncherStandIn.merchantCode)
                )
                LauncherStandIn.pay(order!!, amount, paymentCode, Gson().toJson(fields))
                reply.send(OrderManagerImplv1.RESULT_APPROVED)
            }
            "ABORTED" -> reply.send(OrderManagerImplv1.RESULT_ABORTED)
            else -> reply.error(51, "Transação negada")
        }
    }

    private fun cancel(intent: Intent) {
        val orderId = intent.getStringExtra("ORDER_ID")
        val reply = Reply(intent.getStringExtra("CALLER_ID"), OrderManagerImplv1.ACTION_CANCELLATION_RESULT, orderId)
        val order = LauncherStandIn.find(orderId) ?: return reply.error(1, "Pedido não encontrado")
        when (LauncherStandIn.outcome) {
            "APPROVED" -> {
                LauncherStandIn.cancel(
                    order, intent.getStringExtra("CIELO_CODE"), intent.getStringExtra("AUTH_CODE"),
                    intent.getLongExtra("AMOUNT", 0L)
                ) ?: return reply.error(3, "Pagamento não encontrado ou valor inválido")
                reply.send(OrderManagerImplv1.RESULT_APPROVED)
            }
            "ABORTED" -> reply.send(OrderManagerImplv1.RESULT_ABORTED)
            else -> reply.error(51, "Cancelamento negado")
        }
    }

    private inner class Reply(private val callerId: String?, private val action: String, private val orderId: String?) {
        fun send(result: String, build: Intent.() -> Unit = {}) {
            sendBroadcast(Intent(action).apply {
                callerId?.let { setPackage(it) }
                putExtra(OrderManagerImplv1.EXTRA_ORDER_ID, orderId)
                putExtra(OrderManagerImplv1.EXTRA_RESULT, result)
                build()
            })
        }

        fun error(code: Int, description: String) = send(OrderManagerImplv1.RESULT_ERROR) {
            putExtra(OrderManagerImplv1.EXTRA_ERROR_CODE, code)
            putExtra(OrderManagerImplv1.EXTRA_ERROR_DESCRIPTION, description)
        }
    }
}
