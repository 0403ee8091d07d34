/*
 * Closed set of payment kinds; OTHER catches any unrecognized type.
 */
package br.com.fenrelix.guichedriver.shared.payment

enum class PaymentKind {
    CASH, DEBIT, CREDIT, REQUISITION, OTHER
}
