/*
 * Decrypts a transaction's stored sale affiliation key, giving null when none is stored.
 */
@file:JvmName("ExtTransactionObjectKt")

package stone.utils.extensions

import stone.database.transaction.TransactionObject

fun TransactionObject.getDecryptedSaleAffiliationKey(): String? {
    this.saleAffiliationKey.let {
        return it?.decrypt()
    }
}
