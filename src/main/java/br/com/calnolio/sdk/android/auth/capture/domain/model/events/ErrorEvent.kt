/*
 * Holds one error's code and detail with a time defaulting to 0.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.events

data class ErrorEvent(
    val time: Long = 0L,
    val code: String,
    val detail: String
)
