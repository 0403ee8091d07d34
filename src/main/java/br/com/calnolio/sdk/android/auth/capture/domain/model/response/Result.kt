/*
 * Capture outcome: Success wraps CaptureData, and Error carries a reason and additional
 * information.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.response

sealed class Result {
    data class Success(val captureData: CaptureData) : Result()
    data class Error(val reason: String, val additionalInfo: String) : Result()
}
