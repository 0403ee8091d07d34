package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * The card part of a stored transaction. brand is the data container's brand code.
 */
data class Card(
    val pan: String,
    val aid: String,
    val cvm: String,
    val cardholderName: String,
    val cardholderNameExtended: String,
    val transactionType: TransactionType,
    val voucherType: VoucherType,
    val appLabel: String,
    val brand: Int,
    val accountBalance: String,
    val entryMode: EntryMode,
    val cardHolder: CardHolder,
    val serviceCode: String
) {
    enum class EntryMode {
        MAG,
        ICC,
        PICC,
        PICC_MAG,
        UNKNOWN
    }
}
