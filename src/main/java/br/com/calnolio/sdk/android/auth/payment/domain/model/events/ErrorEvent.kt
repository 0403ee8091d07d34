/*
 * Holds an error's timestamp, code and detail text; time defaults to 0.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.events

data class ErrorEvent(val time: Long = 0, val code: String, val detail: String)
