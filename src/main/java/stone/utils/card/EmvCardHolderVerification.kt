/*
 * Judges PIN use and signature need from an EMV CVM result that is decoded once, when the object
 * is built. Three PIN methods count as PIN approval, and plain signature plus the two
 * PIN-plus-signature methods require a signature.
 */
package stone.utils.card

import stone.application.enums.CardholderVerificationMethod
import stone.application.enums.CardholderVerificationMethod.EncryptedPinByIcc
import stone.application.enums.CardholderVerificationMethod.EncryptedPinByIccPlusSignature
import stone.application.enums.CardholderVerificationMethod.EncryptedPinOnline
import stone.application.enums.CardholderVerificationMethod.PlainPinByIcc
import stone.application.enums.CardholderVerificationMethod.PlainPinByIccPlusSignature
import stone.application.enums.CardholderVerificationMethod.Signature
import stone.database.transaction.TransactionObject

class EmvCardHolderVerification(transactionObject: TransactionObject) : CardHolderVerification {

    /**
     * This is evaluated in the constructor, so a malformed `cvm` fails when the object is built,
     * not when it is queried.
     */
    val cvm = checkCvmResults(transactionObject.cvm)

    override fun wasApprovedWithPin(): Boolean = when (this.cvm) {
        EncryptedPinByIcc, PlainPinByIcc, EncryptedPinOnline -> true
        else -> false
    }

    override fun isSignatureNeeded(): Boolean = when (this.cvm) {
        Signature, PlainPinByIccPlusSignature, EncryptedPinByIccPlusSignature -> true
        else -> false
    }

    /**
     * A null CVM maps to `NoCvmRequired`, which makes both checks false. Otherwise the first two
     * characters are parsed as hex: "42" gives 0x42 & 0x3F = 2. Input that is shorter than two
     * characters or not hex throws.
     */
    private fun checkCvmResults(cvm: String?): CardholderVerificationMethod {
        return cvm?.let {
            val methodResult: String = cvm.substring(0, 2)
            val method: CardholderVerificationMethod = CardholderVerificationMethod.getByCode(methodResult.toInt(16) and 0x3F)

            method
        } ?: CardholderVerificationMethod.NoCvmRequired
    }
}
