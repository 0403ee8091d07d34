/*
 * Mutable, nullable fields carrying a sale confirmation's locator, success flag and message.
 */
package br.com.fenrelix.guichedriver.model.sale

data class ConfirmSaleResult(
        var locator: String? = null,
        var success: Boolean? = null,
        var message: String? = null)
