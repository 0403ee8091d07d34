package stone.helper.utils

import stone.application.xml.enums.ResponseCodeEnum

/**
 * Outcome of a cancellation (or reversal) request: the authoriser's response and its reason.
 * A rejected or unanswered request has the status TechnicalError.
 */
class CancellationData(
    private val status: ResponseCodeEnum,
    val responseReason: String?
) {
    fun getStatus(): ResponseCodeEnum = status
}
