// Stand-in for the LIO launcher app ("cielo.launcher", the host program of the LIO terminal that
// the order manager and the printer manager talk to), which cannot be had here. It keeps the orders
// of the order service in memory, plays the checkout and cancellation screens without a user, and
// prints on the stand-in paper. What a card does is set by system properties:
//   guichedriver.lio.result  APPROVED (default) | ABORTED (the customer gives up) | ERROR (declined)
//   guichedriver.lio.card    the card number read (default 4111111111111111)
//   guichedriver.lio.merchantCode  the terminal's merchant code (EC) (default 0000000000)
// The runner registers OrderService, PrinterService and CheckoutActivity for package cielo.launcher
// (manifest entries or Robolectric's package/service shadows) with a version code of at least
// LauncherVersionCode.paymentCodes.
package cielo.launcher

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Status
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The launcher's own state: stored orders, and the payments it makes and cancels.
 */
object LauncherStandIn {

    private val orders = ConcurrentHashMap<String, ParcelableOrder>()
    private val nsu = AtomicLong(System.currentTimeMillis() % 1_000_000)

    val merchantCode: String
        get() = System.getProperty("guichedriver.lio.merchantCode", "0000000000")

    val cardNumber: String
        get() = System.getProperty("guichedriver.lio.card", "4111111111111111").filter { it.isDigit() }

    val outcome: String
        get() = System.getProperty("guichedriver.lio.result", "APPROVED").trim().uppercase()

    fun isValid(clientId: String?, accessToken: String?) = !clientId.isNullOrBlank() && !accessToken.isNullOrBlank()

    fun create(order: ParcelableOrder): Boolean =
        isValid(order.clientId, order.accessToken) && orders.putIfAbsent(order.id, order) == null

    fun update(order: ParcelableOrder): Boolean {
        val stored = orders[order.id] ?: return false
        if (stored.clientId != order.clientId || !isValid(order.clientId, order.accessToken)) return false
        orders[order.id] = order
        return true
    }

    fun get(clientId: String?, orderId: String?): ParcelableOrder? =
        orders[orderId]?.takeIf { it.clientId == clientId }

    fun find(orderId: String?): ParcelableOrder? = orders[orderId]

    fun list(clientId: String?, pageSize: Int, page: Int): List<ParcelableOrder> =
        orders.values.filter { it.clientId == clientId }
            .sortedByDescending { it.createdAt }
            .drop(pageSize * page)
            .take(pageSize)

    fun brandOf(pan: String): String = when {
        pan.startsWith("4") -> "VISA"
        pan.startsWith("5") || pan.startsWith("2") -> "MASTERCARD"
        pan.startsWith("34") || pan.startsWith("37") -> "AMEX"
        pan.startsWith("636") || pan.startsWith("5067") || pan.startsWith("4389") -> "ELO"
        else -> "OUTROS"
    }

    fun mask(pan: String): String =
        if (pan.length < 10) pan else pan.take(6) + "*".repeat(pan.length - 10) + pan.takeLast(4)

    /** Adds a payment of amount to the order and stores it (PAID when nothing is left to pay). */
    fun pay(order: ParcelableOrder, amount: Long, description: String, paymentFields: String): ParcelableOrder {
        val pan = cardNumber
        val code = String.format("%06d", nsu.incrementAndGet() % 1_000_000)
        val payment = ParcelableTransaction(
            UUID.randomUUID().toString(), null, description, code,
            String.format("%06d", (code.toLong() * 7919 + 104729) % 1_000_000),
            brandOf(pan), mask(pan), "LIO-STANDIN", amount, paymentFields, 0, null
        )
        return store(order, order.transactions + payment)
    }

    /** Removes the payment with these codes from the order; null when it has none such. */
    fun cancel(order: ParcelableOrder, cieloCode: String?, authCode: String?, amount: Long): ParcelableOrder? {
        val payment = order.transactions.firstOrNull { it.cieloCode == cieloCode && it.authCode == authCode }
            ?: return null
        if (amount <= 0 || amount > payment.amount) return null
        val rest = if (amount == payment.amount) order.transactions - payment
        else order.transactions.map {
            if (it !== payment) it else ParcelableTransaction(
                it.id, it.externalId, it.description, it.cieloCode, it.authCode, it.brand, it.mask,
                it.terminal, it.amount - amount, it.paymentFields, it.status, it.accessKey
            )
        }
        return store(order, rest, if (rest.isEmpty()) Status.CANCELED else null)
    }

    private fun store(order: ParcelableOrder, transactions: List<ParcelableTransaction>, status: Status? = null): ParcelableOrder {
        val paid = transactions.sumOf { it.amount }
        val updated = ParcelableOrder(
            order.id, order.number, order.reference,
            status ?: if (paid >= order.price) Status.PAID else order.status,
            order.clientId, order.accessToken, order.createdAt, order.releaseDate, Date(),
            order.items, order.notes, transactions, order.price, order.price - paid, paid, order.type
        )
        orders[order.id] = updated
        return updated
    }
}
