package cielo.sdk.order

/**
 * Connection events of the order manager with the launcher's order service.
 */
interface ServiceBindListener {
    fun onServiceBound()

    fun onServiceBoundError(throwable: Throwable)

    fun onServiceUnbound()
}
