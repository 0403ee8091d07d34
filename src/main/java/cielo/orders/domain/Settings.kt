package cielo.orders.domain

/**
 * The terminal's set-up as the launcher's order service reports it: the merchant code (EC) that
 * payments go to.
 */
data class Settings(val merchantCode: String?)
