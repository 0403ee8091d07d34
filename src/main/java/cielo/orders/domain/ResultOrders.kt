package cielo.orders.domain

/**
 * One page of the app's orders.
 */
data class ResultOrders(
    val results: List<Order>,
    val page: Int,
    val pageSize: Int
)
