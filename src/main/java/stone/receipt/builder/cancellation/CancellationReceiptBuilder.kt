/*
 * Builds the two printable receipts for a cancelled transaction, a merchant copy and a client
 * copy, from a stored transaction, the merchant's user data and values supplied by the caller.
 * Each method wraps its result in the matching PrintTypeReceipt subtype. Both methods only read
 * constructor values and create fresh model objects on every call, so they can run in any order or
 * more than once. The merchant copy also carries the acquirer transaction key, aid and arcq. The
 * client copy instead carries a balance that is filled only for voucher transactions.
 */
package stone.receipt.builder.cancellation

import android.graphics.Bitmap

import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.cancel.client.CancelClientReceipt
import br.com.selvetix.receiptgenerator.model.cancel.establishment.CancelEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.cancel.establishment.CancelEstablishmentTransaction
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.Card
import br.com.selvetix.receiptgenerator.model.common.ClientCard
import br.com.selvetix.receiptgenerator.model.common.ClientCompany
import br.com.selvetix.receiptgenerator.model.common.EstablishmentCompany
import br.com.selvetix.receiptgenerator.model.common.Transaction
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device

import java.util.Date

import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionObject
import stone.user.UserModel

/**
 * The printed transaction type comes from the typeOfTransaction string, but the voucher check
 * reads the enum on transaction, so callers must keep the two consistent.
 */
class CancellationReceiptBuilder(
        private val transaction: TransactionObject,
        private val user: UserModel,
        private val amount: Int,
        private val typeOfTransaction: String,
        private val device: Device,
        private val transactionDate: Date,
        private val companyLogo: Bitmap?,
        private val balance: Int
) {

    fun buildCancellationMerchantReceipt(): PrintTypeReceipt.CancelEstablishmentPrintReceipt {

        // The brand is printed as the enum constant's name, taken from transaction.cardBrand.
        val cardPrintModel = Card(
                holderName = transaction.cardHolderName,
                holderNumber = transaction.cardHolderNumber,
                brand = transaction.cardBrand.name
        )

        // A null door number becomes an empty string, so the Address always receives a non-null
        // value.
        val cancellationCompanyPrintModel = EstablishmentCompany(
                name = user.merchantName,
                documentNumber = user.merchantDocumentNumber,
                address = Address(
                        user.merchantAddress.street,
                        user.merchantAddress.doorNumber ?: "",
                        user.merchantAddress.distric,
                        user.merchantAddress.city
                )
        )

        // The printed amount is the constructor value, not a figure read from the stored
        // transaction.
        val transactionPrintModel = CancelEstablishmentTransaction(
                authorizationCode = transaction.authorizationCode,
                amount = amount,
                typeOfTransaction = typeOfTransaction,
                transactionKey = transaction.acquirerTransactionKey
        )

        // Only the merchant copy receives aid and arcq from the transaction.
        val receipt = CancelEstablishmentReceipt(
                card = cardPrintModel,
                company = cancellationCompanyPrintModel,
                transaction = transactionPrintModel,
                device = device,
                transactionDate = transactionDate,
                logo = this@CancellationReceiptBuilder.companyLogo,
                aid = transaction.aid,
                arcq = transaction.arcq
        )

        return PrintTypeReceipt.CancelEstablishmentPrintReceipt(receipt)
    }

    fun buildCancellationClientReceipt(): PrintTypeReceipt.CancelClientPrintReceipt {

        // A balance of 500 on a voucher transaction prints as 500. The same 500 on any other type
        // becomes null, so the client card shows no balance.
        val balanceValue = if (this.transaction.typeOfTransaction == TypeOfTransactionEnum.VOUCHER) {
            this.balance
        } else {
            null
        }

        val cardPrintModel = ClientCard(
                holderName = transaction.cardHolderName,
                holderNumber = transaction.cardHolderNumber,
                brand = transaction.cardBrand.name,
                balance = balanceValue
        )

        // The client receipt's company block still holds the merchant's name, document and
        // address, with the same empty-string default for a missing door number.
        val client = ClientCompany(
                name = this@CancellationReceiptBuilder.user.merchantName,
                documentNumber = this@CancellationReceiptBuilder.user.merchantDocumentNumber,
                address = Address(
                        this@CancellationReceiptBuilder.user.merchantAddress.street,
                        this@CancellationReceiptBuilder.user.merchantAddress.doorNumber ?: "",
                        this@CancellationReceiptBuilder.user.merchantAddress.distric,
                        this@CancellationReceiptBuilder.user.merchantAddress.city
                )
        )

        // Unlike the merchant copy, this transaction model carries no acquirer transaction key.
        val cancellationTransaction = Transaction(
                authorizationCode = this@CancellationReceiptBuilder.transaction.authorizationCode,
                amount = this@CancellationReceiptBuilder.amount,
                typeOfTransaction = this@CancellationReceiptBuilder.typeOfTransaction
        )

        // The client receipt has no aid or arcq fields, so they do not appear on the client copy.
        val receipt = CancelClientReceipt(
                card = cardPrintModel,
                company = client,
                transaction = cancellationTransaction,
                device = this@CancellationReceiptBuilder.device,
                transactionDate = this@CancellationReceiptBuilder.transactionDate,
                logo = this@CancellationReceiptBuilder.companyLogo
        )

        return PrintTypeReceipt.CancelClientPrintReceipt(receipt)
    }
}
