/*
 * Lists the states a payment manager's bind call can report.
 */
package br.com.fenrelix.guichedriver.payment

enum class BindState {
    BOUND,
    BOUND_ERROR,
    CONNECTION_ERROR
}
