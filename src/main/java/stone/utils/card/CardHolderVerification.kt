package stone.utils.card

/**
 * How the cardholder of a transaction was verified, as a receipt tells it.
 */
interface CardHolderVerification {
    fun wasApprovedWithPin(): Boolean
    fun isSignatureNeeded(): Boolean
}
