/*
 * Judges magnetic-stripe verification from the service code's third digit and whether a CVV is
 * present.
 */
package stone.utils.card

import stone.database.transaction.TransactionObject

class MagneticCardHolderVerification(transactionObject: TransactionObject) : CardHolderVerification {

    /**
     * The fallback's third character is 'K', which is in no PIN case, so a missing code means no
     * PIN.
     */
    private val serviceCode = transactionObject.serviceCode ?: "UNKNOWN"
    private val cvv = transactionObject.cvv ?: ""

    override fun wasApprovedWithPin(): Boolean = needPassword()

    /**
     * A signature is required only when no PIN applies and no CVV was captured.
     */
    override fun isSignatureNeeded(): Boolean = wasApprovedWithPin().not() && cvv.isEmpty()

    fun needPassword(): Boolean = when (serviceCode[2]) {
        '0', '3', '5', '6', '7' -> true
        else -> false
    }
}
