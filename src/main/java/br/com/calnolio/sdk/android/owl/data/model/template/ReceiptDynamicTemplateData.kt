/*
 * Holds the receipt fields that a dynamic template is filled from, as a subtype of
 * DynamicTemplateData. The companion factory builds one from a domain ReceiptData by copying each
 * field by name. The only change it makes is to reduce the signature to a yes/no flag. Most
 * properties are var, so callers can adjust them after construction.
 */
package br.com.calnolio.sdk.android.owl.data.model.template

import br.com.calnolio.sdk.android.owl.data.model.DynamicTemplateData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptType

/**
 * The nullable logo URLs and the optional EMV values (arqc, aid) can be absent, while every other
 * text field must be supplied unless it has a default.
 */
data class ReceiptDynamicTemplateData(
    var subMerchantName: String,
    var subMerchantUf: String,
    var subMerchantCity: String,
    var date: String,
    var time: String,
    var transactionType: String,
    var transactionValue: String,
    var cardBrand: String,
    var cardHolderNumber: String,
    var taxationIdentificationNumber: String,
    var taxationIdentificationType: String,
    var serial: String,
    var version: String,
    var cardHolderName: String,
    var autCode: String,
    var transactionDetail: String,
    var transactionDetailValue: String,
    var currency: String,
    var receiptLogoUrl: String?,
    var emailLogoUrl: String?,
    var receiptType: ReceiptType,
    var stoneId: String,
    var appLabel: String,
    var approvalType: String = "",
    val isSignatureNeeded: Boolean = false,
    val isSignaturePresent: Boolean = false,
    val arqc: String? = null,
    val aid: String? = null
) : DynamicTemplateData() {

    companion object {

        /**
         * run makes receiptData the receiver, so each right-hand name below reads the matching
         * ReceiptData property.
         */
        fun fromDomainReceiptData(receiptData: ReceiptData): ReceiptDynamicTemplateData =
            receiptData.run {
                // Named arguments bind each value by name, not position. isSignaturePresent is the
                // only derived value: a ReceiptData whose signature is null yields false, and any
                // non-null signature yields true, without the signature itself being copied.
                ReceiptDynamicTemplateData(
                    subMerchantName = subMerchantName,
                    subMerchantUf = subMerchantUf,
                    subMerchantCity = subMerchantCity,
                    date = date,
                    time = time,
                    transactionType = transactionType,
                    transactionValue = transactionValue,
                    cardBrand = cardBrand,
                    cardHolderNumber = cardHolderNumber,
                    taxationIdentificationNumber = taxationIdentificationNumber,
                    taxationIdentificationType = taxationIdentificationType,
                    serial = serial,
                    version = version,
                    cardHolderName = cardHolderName,
                    autCode = autCode,
                    transactionDetail = transactionDetail,
                    transactionDetailValue = transactionDetailValue,
                    currency = currency,
                    receiptLogoUrl = receiptLogoUrl,
                    emailLogoUrl = emailLogoUrl,
                    receiptType = receiptType,
                    stoneId = stoneId,
                    appLabel = appLabel,
                    approvalType = approvalType,
                    isSignatureNeeded = isSignatureNeeded,
                    isSignaturePresent = signature != null,
                    arqc = arqc,
                    aid = aid
                )
            }
    }
}
