package br.com.calnolio.sdk.android.activation.domain.model.api.request

/**
 * The terminal being activated.
 */
interface PinPadInfo {
    val manufacturer: String
    val model: String
    val serialNumber: String
}
