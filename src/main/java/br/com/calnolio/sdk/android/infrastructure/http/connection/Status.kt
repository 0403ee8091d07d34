package br.com.calnolio.sdk.android.infrastructure.http.connection

/**
 * Lifecycle of a Connection.
 */
enum class Status {
    IDLE,
    CONNECTING,
    CONNECTED,
    ERROR,
    CLOSED
}
