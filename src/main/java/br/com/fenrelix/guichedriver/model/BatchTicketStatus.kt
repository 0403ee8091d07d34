/*
 * Declares a two-value status enum, ACTIVE or INACTIVE, carrying no data.
 */
package br.com.fenrelix.guichedriver.model

enum class BatchTicketStatus {
    ACTIVE, INACTIVE
}
