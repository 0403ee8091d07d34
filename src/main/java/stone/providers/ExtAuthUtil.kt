/*
 * Maps authorization and transaction statuses to the SDK's response codes and payment online
 * results, and normalises the authorization code. Statuses that are not listed map to Default or
 * FAILED.
 */
package stone.providers

import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.AuthTransactionStatus
import stone.application.enums.TransactionStatusEnum
import stone.application.xml.enums.ResponseCodeEnum

internal fun AuthTransactionStatus.toResponseCodeEnum(): ResponseCodeEnum {
    return when (this) {
        AuthTransactionStatus.APPROVED -> ResponseCodeEnum.Approved
        AuthTransactionStatus.PARTIAL_APPROVED -> ResponseCodeEnum.PartialApproved
        AuthTransactionStatus.DECLINED -> ResponseCodeEnum.Declined
        AuthTransactionStatus.TECHNICAL_ERROR -> ResponseCodeEnum.TechnicalError
        else -> ResponseCodeEnum.Default
    }
}

/**
 * PARTIAL_APPROVED collapses to APPROVED here, while toResponseCodeEnum keeps it as
 * PartialApproved.
 */
internal fun TransactionStatusEnum.toOnlineResultEnum(): PaymentOnlineResult.OnlineResultEnum {
    return when (this) {
        TransactionStatusEnum.PARTIAL_APPROVED -> PaymentOnlineResult.OnlineResultEnum.APPROVED
        TransactionStatusEnum.APPROVED -> PaymentOnlineResult.OnlineResultEnum.APPROVED
        TransactionStatusEnum.DECLINED -> PaymentOnlineResult.OnlineResultEnum.DENIED
        else -> PaymentOnlineResult.OnlineResultEnum.FAILED
    }
}

/**
 * Only the exact text "N/A" becomes null. Null stays null and every other value passes through
 * unchanged.
 */
internal fun String?.toPaymentOnlineResultAuthCode(): String? {
    return if (this == "N/A") null else this
}
