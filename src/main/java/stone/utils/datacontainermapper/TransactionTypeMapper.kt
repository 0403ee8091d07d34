/*
 * Maps the SDK transaction-type enum to the data-container TransactionType, and maps a
 * TransactionType name string back to the SDK enum.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import stone.application.enums.TypeOfTransactionEnum

/**
 * The when has no else branch, so adding an enum constant without a matching branch stops
 * compilation.
 */
fun TypeOfTransactionEnum.toDataContainerTransactionType() = when (this) {
    TypeOfTransactionEnum.CREDIT -> TransactionType.CREDIT
    TypeOfTransactionEnum.DEBIT -> TransactionType.DEBIT
    TypeOfTransactionEnum.VOUCHER -> TransactionType.VOUCHER
    TypeOfTransactionEnum.INSTANT_PAYMENT -> TransactionType.INSTANT_PAYMENT
}

/**
 * The match is exact and case-sensitive, so "credit" or any unknown name throws
 * IllegalStateException through error().
 */
fun String.toSdkTransactionType() = when {
    this == TransactionType.CREDIT.name -> TypeOfTransactionEnum.CREDIT
    this == TransactionType.DEBIT.name -> TypeOfTransactionEnum.DEBIT
    this == TransactionType.VOUCHER.name -> TypeOfTransactionEnum.VOUCHER
    this == TransactionType.INSTANT_PAYMENT.name -> TypeOfTransactionEnum.INSTANT_PAYMENT
    else -> error("transaction type $this not exists.")
}
