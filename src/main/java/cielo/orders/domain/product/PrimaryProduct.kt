package cielo.orders.domain.product

/**
 * A payment type the terminal accepts (credit, debit, voucher, ...) with its numeric code, and the
 * variants (secondary products, e.g. cash or instalments) it offers.
 */
data class PrimaryProduct(
    val id: String,
    val code: String,
    val name: String,
    val secondaryProducts: List<SecondaryProduct> = emptyList()
)

/**
 * A variant of a primary product, with its numeric code.
 */
data class SecondaryProduct(
    val id: String,
    val code: String,
    val name: String
)
