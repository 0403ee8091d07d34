package stone.controllers

/**
 * Remembers that a contactless payment was refused with "switch interface" (the card asked to be
 * inserted), so the next authorisation of the same amount is flagged as a fallback.
 */
object ContactlessSwitchInterfaceController {

    @Volatile
    private var switchedAmount: String? = null

    fun markNewSwitchInterface(isSwitch: Boolean, amount: String?) {
        switchedAmount = if (isSwitch) amount else null
    }

    /**
     * True once for the amount marked; the mark is then cleared.
     */
    fun shouldNotifySwitchInterfaceToAuthoriser(amount: String?): Boolean {
        val marked = switchedAmount
        if (marked != null && marked == amount) {
            switchedAmount = null
            return true
        }
        return false
    }
}
