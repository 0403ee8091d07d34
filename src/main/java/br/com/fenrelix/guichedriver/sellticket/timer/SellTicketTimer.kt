package br.com.fenrelix.guichedriver.sellticket.timer

/**
 * Measures how long the current sale has been running, for the analytics events of the sell
 * flow. The timer is reset when selling starts and when the driver continues selling after a
 * payment; duration is the number of whole seconds since the last reset (or since the timer was
 * created, if it was never reset).
 */
class SellTicketTimer(
    private val currentTimeFactory: () -> Long = { System.currentTimeMillis() / 1000 }
) {

    companion object {
        /**
         * The one timer shared by the sell screens, built on first access.
         */
        val default: SellTicketTimer by lazy { SellTicketTimer() }

        /**
         * Same instance as default, for callers that ask for it as a function.
         */
        @JvmName("defaultTimer")
        fun getDefault(): SellTicketTimer = default
    }

    @Volatile
    private var startTime: Long = currentTimeFactory()

    fun resetTimer() {
        startTime = currentTimeFactory()
    }

    /**
     * Seconds since the last reset. For example, a reset at 1000 read at 1042 gives 42.
     */
    val duration: Long
        get() = currentTimeFactory() - startTime
}
