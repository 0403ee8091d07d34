package br.com.calnolio.sdk.android.owl.domain.model

/**
 * Receipt information.
 * Fill in the corresponding variables according to your data. This data is used to build the receipt
 */
data class ReceiptData(
    /**
     * Sub merchant name
     */
    val subMerchantName: String,
    /**
     * Sub merchant state
     */
    val subMerchantUf: String,
    /**
     * Sub merchant city
     */
    val subMerchantCity: String,
    /**
     * Sub merchant date of transaction.
     */
    val date: String,
    /**
     * Sub merchant time of transaction.
     */
    val time: String,
    /**
     * Sub merchant transaction type
     */
    val transactionType: String,
    /**
     * Sub merchant transaction total value of transaction.
     */
    val transactionValue: String,
    /**
     * Sub merchant card brand used in transaction
     */
    val cardBrand: String,
    /**
     * Sub merchant card number
     */
    val cardHolderNumber: String,
    /**
     * Taxation identification number
     */
    val taxationIdentificationNumber: String,
    /**
     * Taxation identification type
     */
    val taxationIdentificationType:String,
    /**
     * Owl serial number
     */
    val serial: String,
    /**
     * Version
     */
    val version: String,
    /**
     * Sub merchant cardholder name
     */
    val cardHolderName: String,
    /**
     * Sub merchant's relevant transaction information
     */
    val autCode: String,
    /**
     * Other value for transaction
     */
    val transactionDetail: String,
    /**
     * Other value for transaction
     */
    val transactionDetailValue: String,
    /**
     * Type of currency in which the transaction occurred
     */
    val currency: String,
    /**
     * Manufacturer's Default Receipt Logo
     */
    val receiptLogoUrl: String?,
    /**
     * Manufacturer's Email Logo
     */
    val emailLogoUrl: String?,
    /**
     * @see ReceiptType
     */
    val receiptType: ReceiptType,
    /**
     * Stone Terminal ID
     */
    val stoneId: String,
    /**
     * Application label TAG 50
     */
    val appLabel: String,
    /**
     * Approval type
     */
    val approvalType: String = "",
    /**
     * Whether a signature is needed
     */
    val isSignatureNeeded: Boolean = false,
    /**
     * Signature image
     */
    val signature: String? = null,
    /**
     * Application Identifier
     * Tag 9F06
     */
    val aid: String? = null,
    /**
     * Application cryptogram
     */
    val arqc: String? = null
)
