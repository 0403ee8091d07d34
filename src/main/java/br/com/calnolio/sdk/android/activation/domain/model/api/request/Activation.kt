package br.com.calnolio.sdk.android.activation.domain.model.api.request

/**
 * One activation: the merchant's Stone code on this terminal.
 */
interface Activation {
    val stoneCode: String
    val pinPadInfo: PinPadInfo
}
