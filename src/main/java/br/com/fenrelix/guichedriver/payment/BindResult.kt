/*
 * Holds the outcome of binding a payment manager, plus any failure cause.
 */
package br.com.fenrelix.guichedriver.payment

data class BindResult(val bindState: BindState, val errorData: Throwable? = null)
