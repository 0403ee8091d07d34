package br.com.calnolio.selvetix.datacontainer.api.invoice

import java.util.Date

/**
 * A QR code (instant payment) invoice of a transaction, with the customer who paid it and the
 * instant payment that settled it, once there is one. Amounts in cents.
 */
data class Invoice(
    val transactionId: Long,
    val paymentOrderId: String,
    val paymentType: String,
    val amount: String,
    val currency: Int,
    val walletProviderId: String,
    val walletProviderName: String,
    val createdAt: Date,
    val expiresAt: Date? = null,
    val customerAccountholderNumber: String? = null,
    val customerAccountholderName: String? = null,
    val customerWalletProviderId: String? = null,
    val customerWalletProviderName: String? = null,
    val instantPaymentId: String? = null,
    val instantPaymentAmount: String? = null,
    val instantPaymentFee: Int? = null,
    val instantPaymentCreatedAt: Date? = null,
    val instantPaymentApprovedAt: Date? = null,
    val instantPaymentRefusedAt: Date? = null,
    val id: Long? = null
)
