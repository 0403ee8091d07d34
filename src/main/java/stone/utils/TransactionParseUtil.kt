package stone.utils

import stone.application.enums.TransactionStatusEnum
import stone.application.xml.enums.ResponseCodeEnum

object TransactionParseUtil {

    /**
     * The transaction status for the authoriser's response, paired with the action code it gave
     * (the response reason, e.g. "0000", or "9111" for an issuer timeout). A missing reason gives
     * an empty action code.
     */
    @JvmStatic
    fun getTransactionStatusAndCommandActionCode(
        response: ResponseCodeEnum?,
        responseReason: String?
    ): Pair<TransactionStatusEnum, String> {
        val status = when (response) {
            ResponseCodeEnum.Approved -> TransactionStatusEnum.APPROVED
            ResponseCodeEnum.PartialApproved -> TransactionStatusEnum.PARTIAL_APPROVED
            ResponseCodeEnum.Declined -> TransactionStatusEnum.DECLINED
            ResponseCodeEnum.TechnicalError -> TransactionStatusEnum.TECHNICAL_ERROR
            else -> TransactionStatusEnum.UNKNOWN
        }
        return Pair(status, responseReason ?: "")
    }
}
