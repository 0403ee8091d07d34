package cielo.orders.domain

import java.util.UUID

/**
 * One line of an order. Prices are in cents; amount is the line total.
 */
data class Item(
    val id: String = UUID.randomUUID().toString(),
    val sku: String,
    val name: String,
    val unitPrice: Long,
    val quantity: Int,
    val unitOfMeasure: String,
    val description: String? = null,
    val details: String? = null,
    val reference: String? = null
) {
    val amount: Long
        get() = unitPrice * quantity
}
