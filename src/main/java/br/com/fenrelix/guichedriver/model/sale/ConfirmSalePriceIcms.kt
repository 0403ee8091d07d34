/*
 * Holds the ICMS tax details of a sale price; every field is nullable, so any may be absent.
 */
package br.com.fenrelix.guichedriver.model.sale

data class ConfirmSalePriceIcms(
    val id: Long?,
    val percentTax: Double?,
    val vlTax: Double?,
    val taxClassification: String?,
    val pcReductionCalculationBase: Double?,
    val vlCalculateBase: Double?
)
