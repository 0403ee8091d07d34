package cielo.orders.domain

import cielo.sdk.order.payment.Payment
import java.util.Date

/**
 * An order of the LIO order service: items to charge and the payments made for them. Amounts are
 * in cents; price is the sum of the items, pending what is still to be paid.
 */
class Order(
    val id: String,
    var reference: String,
    var status: Status = Status.DRAFT,
    var number: String? = null,
    var notes: String? = null,
    var type: String? = null,
    val createdAt: Date = Date(),
    var updatedAt: Date = createdAt,
    var releaseDate: Date? = null,
    val items: MutableList<Item> = mutableListOf(),
    val payments: MutableList<Payment> = mutableListOf()
) {

    val price: Long
        get() = items.sumOf { it.amount }

    val paidAmount: Long
        get() = payments.sumOf { it.amount }

    val pendingAmount: Long
        get() = price - paidAmount

    /**
     * Adds a line of quantity units at unitPrice cents each and returns it.
     */
    fun addItem(sku: String, name: String, unitPrice: Long, quantity: Int, unitOfMeasure: String): Item {
        require(quantity > 0) { "quantity must be positive" }
        require(unitPrice >= 0) { "unitPrice must not be negative" }
        return Item(sku = sku, name = name, unitPrice = unitPrice, quantity = quantity, unitOfMeasure = unitOfMeasure)
            .also { items.add(it) }
    }
}
