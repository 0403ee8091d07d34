package cielo.orders.domain

/**
 * Where an order is in its life: a draft is being filled, an entered order waits for payment
 * (re-entered after a change), and a paid order may be cancelled or closed.
 */
enum class Status {
    DRAFT,
    ENTERED,
    RE_ENTERED,
    PAID,
    CANCELED,
    CLOSED
}
