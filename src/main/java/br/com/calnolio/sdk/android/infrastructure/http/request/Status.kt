package br.com.calnolio.sdk.android.infrastructure.http.request

/**
 * Lifecycle of a Request.
 */
enum class Status {
    UNINITIALIZED,
    SENDING,
    SENT,
    ERROR
}
