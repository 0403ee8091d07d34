/*
 * Groups the price components of a confirmed sale, with its ICMS details nested as a required,
 * non-null object.
 */
package br.com.fenrelix.guichedriver.model.sale

data class ConfirmSalePrices(
    val base: Double,
    val boardTax: Double,
    val discount: Double,
    val insurance: Double,
    val toll: Double,
    val ferry: Double,
    val total: Double,
    val otherTaxes: Double,
    val icms: ConfirmSalePriceIcms
)
