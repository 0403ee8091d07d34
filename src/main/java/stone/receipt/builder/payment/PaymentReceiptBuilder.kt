/*
 * Builds the merchant copy and the client copy of a payment receipt from a stored transaction, the
 * merchant's user data and values the caller has prepared, such as amount, installment text and
 * value, ARQC and the PIN flag. Both methods only read the constructor values, so they can be
 * called in any order. Each one assembles a card model, a company model with address and stone
 * code, and a transaction model. It then wraps the resulting receipt in the matching
 * PrintTypeReceipt subtype. The merchant copy adds the acquirer transaction key, ARQC and app
 * label, and the client copy adds a balance for voucher transactions only.
 */
package stone.receipt.builder.payment

import android.graphics.Bitmap

import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCard
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCompany
import br.com.selvetix.receiptgenerator.model.payment.PaymentEstablishmentCompany
import br.com.selvetix.receiptgenerator.model.payment.PaymentTransaction
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientReceipt
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentCard
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentReceipt
import br.com.selvetix.receiptgenerator.model.payment.establishment.PaymentEstablishmentTransaction
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device

import java.util.Date

import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionObject
import stone.user.UserModel

/**
 * cne, stoneCode, installmentText and arqc are nullable and are passed to the print models as
 * given, without defaults.
 */
class PaymentReceiptBuilder(
        private val transaction: TransactionObject,
        private val user: UserModel,
        private val amount: Int,
        private val typeOfTransaction: String,
        private val device: Device,
        private val transactionDate: Date,
        private val companyLogo: Bitmap?,
        private val balance: Int,
        private val cne: String?,
        private val stoneCode: String?,
        private val wasApprovedWithPin: Boolean,
        private val installmentText: String?,
        private val arqc: String?,
        private val isSignatureNeeded: Boolean,
        private var installmentValue: Int?

) {

    fun buildPaymentMerchantReceipt(): PrintTypeReceipt.PaymentEstablishmentPrintReceipt {

        // Only the merchant card model receives the application label.
        val cardPrintModel = PaymentEstablishmentCard(
                holderName = transaction.cardHolderName,
                holderNumber = transaction.cardHolderNumber,
                brand = transaction.cardBrand.name,
                cne = this.cne,
                aid = transaction.aid,
                appLabel = transaction.appLabel
        )


        // A null door number becomes an empty string, and stoneCode is forwarded even when null.
        val establishmentPrintModel = PaymentEstablishmentCompany(
                name = user.merchantName,
                documentNumber = user.merchantDocumentNumber,
                address = Address(
                        user.merchantAddress.street,
                        user.merchantAddress.doorNumber ?: "",
                        user.merchantAddress.distric,
                        user.merchantAddress.city
                ),
                stoneCode = this.stoneCode
        )

        // The installment value is only printed for interest-free installments with a text
        val transactionPrintModel = if (!transaction.instalmentTransaction.interest && !installmentText.isNullOrEmpty()) {
            // With no interest and installment text "3x", this branch runs and forwards
            // installmentValue, which can still be null because its type is Int?.
            PaymentEstablishmentTransaction(
                    authorizationCode = transaction.authorizationCode,
                    amount = amount,
                    typeOfTransaction = typeOfTransaction,
                    wasApproveWithPin = wasApprovedWithPin,
                    installmentText = installmentText,
                    installmentValue = installmentValue,
                    arqc = arqc,
                    transactionKey = transaction.acquirerTransactionKey
            )
        } else {
            // This branch runs when there is interest or the text is null or empty, for example
            // interest with "3x". The installment value is omitted, so the model's own default is
            // used.
            PaymentEstablishmentTransaction(
                    authorizationCode = transaction.authorizationCode,
                    amount = amount,
                    typeOfTransaction = typeOfTransaction,
                    wasApproveWithPin = wasApprovedWithPin,
                    installmentText = installmentText,
                    arqc = arqc,
                    transactionKey = transaction.acquirerTransactionKey
            )
        }

        // The signature flag and logo go unchanged onto both the merchant and client receipts.
        val receipt = PaymentEstablishmentReceipt(
                card = cardPrintModel,
                company = establishmentPrintModel,
                transaction = transactionPrintModel,
                device = device,
                transactionDate = transactionDate,
                isSignatureNeeded = isSignatureNeeded,
                logo = companyLogo
        )

        return PrintTypeReceipt.PaymentEstablishmentPrintReceipt(receipt)
    }

    fun buildPaymentClientReceipt(): PrintTypeReceipt.PaymentClientPrintReceipt {
        // Only voucher transactions print a balance. For every other type balanceValue is null,
        // whatever value was passed in.
        val balanceValue = if (this.transaction.typeOfTransaction == TypeOfTransactionEnum.VOUCHER) {
            this.balance
        } else {
            null
        }

        // The client card carries cne and aid but not the application label.
        val cardPrintModel = PaymentClientCard(
                holderName = transaction.cardHolderName,
                holderNumber = transaction.cardHolderNumber,
                brand = transaction.cardBrand.name,
                balance = balanceValue,
                cne = this.cne,
                aid = transaction.aid
        )


        // The company block shows the merchant's data, built the same way as on the merchant copy.
        val printModelClient = PaymentClientCompany(
                name = user.merchantName,
                documentNumber = user.merchantDocumentNumber,
                address = Address(
                        user.merchantAddress.street,
                        user.merchantAddress.doorNumber ?: "",
                        user.merchantAddress.distric,
                        user.merchantAddress.city
                ),
                stoneCode = this.stoneCode
        )

        // The installment value is only printed for interest-free installments with a text
        val transactionPrintModel = if (!transaction.instalmentTransaction.interest && !installmentText.isNullOrEmpty()) {
            // The client transaction model holds neither arqc nor the acquirer transaction key,
            // even in this interest-free branch.
            PaymentTransaction(
                    authorizationCode = transaction.authorizationCode,
                    amount = amount,
                    typeOfTransaction = typeOfTransaction,
                    wasApproveWithPin = wasApprovedWithPin,
                    installmentText = installmentText,
                    installmentValue = installmentValue
            )
        } else {
            // Uses the same installment rule as the merchant copy, so both receipts always agree
            // on whether the installment value is shown.
            PaymentTransaction(
                    authorizationCode = transaction.authorizationCode,
                    amount = amount,
                    typeOfTransaction = typeOfTransaction,
                    wasApproveWithPin = wasApprovedWithPin,
                    installmentText = installmentText
            )
        }

        val receipt = PaymentClientReceipt(
                card = cardPrintModel,
                company = printModelClient,
                transaction = transactionPrintModel,
                device = device,
                transactionDate = transactionDate,
                isSignatureNeeded = isSignatureNeeded,
                logo = companyLogo
        )

        // The result is wrapped in the client-specific PrintTypeReceipt subtype.
        return PrintTypeReceipt.PaymentClientPrintReceipt(receipt)
    }


}
