/*
 * Pairs an error's code and detail with a time that defaults to zero.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.events

data class ErrorEvent(
    val time: Long = 0L,
    val code: String,
    val detail: String
)
