/*
 * Extension helpers for card data: one reads the third character of a service code, one reads the
 * first character, and one turns the first hex byte of a CVM result into a method by keeping its
 * low six bits. For example, "1E" gives 0x1E & 0x3F = 30.
 */
package stone.utils.card

import stone.application.enums.CardholderVerificationMethod

fun String.needPassword() = (this[2] == '0') || (this[2] == '3') || (this[2] == '5') || (this[2] == '6') || (this[2] == '7')

fun String.isAnIccCard() = this[0] == '2' || this[0] == '6'

fun checkCvmResults(cvm: String): CardholderVerificationMethod {
    return CardholderVerificationMethod.getByCode(cvm.substring(0, 2).toInt(16) and 0x3F)
}
