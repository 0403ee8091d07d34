/*
 * Chooses how cardholder verification is judged, based on the transaction's entry mode. Chip and
 * contactless use the EMV CVM result, magnetic stripe and contactless magnetic use the service
 * code and CVV, and any other mode throws.
 */
package stone.utils.card

import stone.application.enums.EntryMode.CHIP_N_PIN
import stone.application.enums.EntryMode.CONTACTLESS
import stone.application.enums.EntryMode.CONTACTLESS_MAG
import stone.application.enums.EntryMode.MAGNETIC_STRIPE
import stone.database.transaction.TransactionObject

class CardVerificationFactory {

    companion object {
        @JvmStatic
        fun getCardVerificationInstance(transactionObject: TransactionObject): CardHolderVerification = when (transactionObject.entryMode) {
            CHIP_N_PIN, CONTACTLESS -> EmvCardHolderVerification(transactionObject)
            MAGNETIC_STRIPE, CONTACTLESS_MAG -> MagneticCardHolderVerification(transactionObject)
            else -> throw Exception("Error on build receipt: Entry mode is UNKNOWN!")
        }
    }
}
