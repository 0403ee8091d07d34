package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

/**
 * The terminal sending the cancellation.
 */
interface ApiDeviceInfo {
    val serialNumber: String
    val manufacturer: String
    val model: String
}
