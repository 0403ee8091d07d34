/*
 * Turns each kind of printable receipt into the ordered list of abstract lines that
 * ReceiptRenderer draws, so wording and order are decided here and pixels are decided there.
 * linesOf picks a branch by receipt kind and joins blocks built by the private helpers: merchant
 * header, copy title, card, optional fields, transaction, then instalments, balance or
 * verification, and finally the device footer. Each helper returns an empty list for missing data,
 * so an absent value removes its whole line instead of printing a bare label. No state is kept
 * between calls.
 */
package br.com.selvetix.receiptgenerator.usecase

import android.graphics.Bitmap
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.helper.parseCentsToReal
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.common.Address
import stone.utils.card.CardUtil
import java.util.Date

/**
 * What a receipt says, line by line, for each kind of receipt.
 */
internal object ReceiptLayout {

    sealed class Line {
        data class Text(val text: String, val centered: Boolean = false, val bold: Boolean = false) : Line()
        /**
         * ReceiptRenderer draws this as label on the left and value on the right of one row when
         * both fit, and otherwise as two separate text rows.
         */
        data class LabelValue(val label: String, val value: String) : Line()
        data class Image(val bitmap: Bitmap) : Line()
        object Separator : Line()
        object Blank : Line()
    }

    /**
     * Blocks are joined with +, which appends a single Line or concatenates a List, so the order
     * of each chain is the printed order. The when has no else branch, so a new receipt kind must
     * get a branch here before this compiles.
     */
    fun linesOf(receipt: PrintTypeReceipt): List<Line> = when (receipt) {
        is PrintTypeReceipt.PaymentEstablishmentPrintReceipt -> receipt.receipt.run {
            // Merchant copy: the only branch with an APP line, and the only one whose signature
            // block follows isSignatureNeeded.
            header(logo, company.name, company.documentNumber, company.address, company.stoneCode) +
                Line.Text("VIA ESTABELECIMENTO", centered = true, bold = true) +
                Line.Separator +
                card(card.brand, card.holderNumber, card.holderName) +
                optional("CNE", card.cne) + optional("AID", card.aid) + optional("APP", card.appLabel) +
                transaction(transactionDate, transaction.typeOfTransaction, transaction.authorizationCode, transaction.amount) +
                installments(transaction.installmentText, transaction.installmentValue) +
                optional("ARQC", transaction.arqc) + optional("CHAVE", transaction.transactionKey) +
                verification(transaction.wasApproveWithPin, isSignatureNeeded, card.holderName) +
                footer(device)
        }
        is PrintTypeReceipt.PaymentClientPrintReceipt -> receipt.receipt.run {
            // Client copy: it has no APP, ARQC or key lines and adds the card balance. It passes
            // false for the signature, so verification prints at most the PIN note.
            header(logo, company.name, company.documentNumber, company.address, company.stoneCode) +
                Line.Text("VIA CLIENTE", centered = true, bold = true) +
                Line.Separator +
                card(card.brand, card.holderNumber, card.holderName) +
                optional("CNE", card.cne) + optional("AID", card.aid) +
                transaction(transactionDate, transaction.typeOfTransaction, transaction.authorizationCode, transaction.amount) +
                installments(transaction.installmentText, transaction.installmentValue) +
                balance(card.balance) +
                verification(transaction.wasApproveWithPin, false, card.holderName) +
                footer(device)
        }
        is PrintTypeReceipt.CancelEstablishmentPrintReceipt -> receipt.receipt.run {
            // Cancellation copies pass no merchant code, so the header skips that line, and they
            // print neither instalments nor verification. Here aid and arcq come from the receipt
            // itself, not from its card or transaction.
            header(logo, company.name, company.documentNumber, company.address, null) +
                Line.Text("CANCELAMENTO", centered = true, bold = true) +
                Line.Text("VIA ESTABELECIMENTO", centered = true, bold = true) +
                Line.Separator +
                card(card.brand, card.holderNumber, card.holderName) +
                optional("AID", aid) +
                transaction(transactionDate, transaction.typeOfTransaction, transaction.authorizationCode, transaction.amount) +
                optional("ARQC", arcq) + optional("CHAVE", transaction.transactionKey) +
                footer(device)
        }
        is PrintTypeReceipt.CancelClientPrintReceipt -> receipt.receipt.run {
            header(logo, company.name, company.documentNumber, company.address, null) +
                Line.Text("CANCELAMENTO", centered = true, bold = true) +
                Line.Text("VIA CLIENTE", centered = true, bold = true) +
                Line.Separator +
                card(card.brand, card.holderNumber, card.holderName) +
                transaction(transactionDate, transaction.typeOfTransaction, transaction.authorizationCode, transaction.amount) +
                balance(card.balance) +
                footer(device)
        }
    }

    /**
     * listOfNotNull drops the logo, document and merchant-code lines when those are null. The name
     * line is always present, empty for a null name, and so is the address line, whatever
     * addressText returns.
     */
    private fun header(logo: Bitmap?, name: String?, document: String?, address: Address, merchantCode: String?): List<Line> =
        listOfNotNull<Line>(
            logo?.let { Line.Image(it) },
            Line.Text(name.orEmpty(), centered = true, bold = true),
            document?.let { Line.Text("CNPJ/CPF: $it", centered = true) },
            Line.Text(addressText(address), centered = true),
            merchantCode?.let { Line.Text("COD. ESTABELECIMENTO: $it", centered = true) },
            Line.Blank
        )

    /**
     * Street and a non-empty number are joined by a comma, city and state by a slash, and the two
     * halves by a dash, with an empty half dropped. Street Rua A, number 10, city Recife and state
     * PE give Rua A, 10 - Recife/PE; with an empty number the result is Rua A - Recife/PE.
     */
    private fun addressText(address: Address): String =
        listOfNotNull(
            listOfNotNull(address.street, address.number.takeIf { it.isNotEmpty() }).joinToString(", "),
            listOfNotNull(address.city, address.state).joinToString("/")
        ).filter { it.isNotEmpty() }.joinToString(" - ")

    /**
     * The card number is printed masked, as the SDK masks card numbers (CardUtil): first six and last four
     * digits.
     */
    private fun card(brand: String, holderNumber: String?, holderName: String?): List<Line> =
        listOfNotNull(
            Line.Text(brand, bold = true),
            holderNumber?.let { Line.Text(if (it.length >= 10) CardUtil().formatCreditCard(it) else it) },
            holderName?.takeIf { it.isNotBlank() }?.let { Line.Text(it) }
        )

    /**
     * The transaction type labels the date row. AUT appears only with an authorization code, and
     * the amount, in cents, is converted by parseCentsToReal.
     */
    private fun transaction(date: Date, type: String, authorizationCode: String?, amount: Int): List<Line> =
        listOfNotNull(
            Line.LabelValue(type, DateHelper.formatDateToString(date, "dd/MM/yy HH:mm")),
            authorizationCode?.let { Line.LabelValue("AUT", it) },
            Line.LabelValue("VALOR", amount.parseCentsToReal())
        )

    /**
     * The instalment text is skipped when null or empty, independently of the value line, which
     * appears whenever a value is given.
     */
    private fun installments(text: String?, value: Int?): List<Line> =
        listOfNotNull(
            text?.takeIf { it.isNotEmpty() }?.let { Line.Text(it) },
            value?.let { Line.LabelValue("VALOR DA PARCELA", it.parseCentsToReal()) }
        )

    private fun balance(balance: Int?): List<Line> =
        listOfNotNull(balance?.let { Line.LabelValue("SALDO", it.parseCentsToReal()) })

    /**
     * Always starts with one blank row, so with no PIN and no signature the block is a single
     * spacer. With a signature, the separator is the line to sign on, and the holder name, or the
     * fallback label when the name is null or blank, is printed under it.
     */
    private fun verification(withPin: Boolean, signatureNeeded: Boolean, holderName: String?): List<Line> =
        mutableListOf<Line>(Line.Blank).apply {
            if (withPin) add(Line.Text("TRANSACAO AUTORIZADA MEDIANTE USO DE SENHA PESSOAL", centered = true))
            if (signatureNeeded) {
                add(Line.Blank)
                add(Line.Separator)
                add(Line.Text(holderName?.takeIf { it.isNotBlank() } ?: "ASSINATURA DO CLIENTE", centered = true))
            }
        }

    /**
     * Drops the row for a null or empty value; a value made only of spaces is not empty and is
     * printed.
     */
    private fun optional(label: String, value: String?): List<Line> =
        listOfNotNull(value?.takeIf { it.isNotEmpty() }?.let { Line.LabelValue(label, it) })

    /**
     * Every branch of linesOf ends with this: a separator, the device serial and version, and a
     * trailing blank row.
     */
    private fun footer(device: Device): List<Line> =
        listOf(
            Line.Separator,
            Line.Text("S/N ${device.serial} - v${device.version}", centered = true),
            Line.Blank
        )
}
