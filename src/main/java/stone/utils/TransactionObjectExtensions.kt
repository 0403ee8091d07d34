package stone.utils

import stone.database.transaction.TransactionObject

/**
 * True when the transaction names a sub-merchant (a sale made for a sponsored merchant).
 */
fun TransactionObject.containsSubMerchantData(): Boolean =
    !subMerchantRegisteredIdentifier.isNullOrEmpty() || !subMerchantTaxIdentificationNumber.isNullOrEmpty()
