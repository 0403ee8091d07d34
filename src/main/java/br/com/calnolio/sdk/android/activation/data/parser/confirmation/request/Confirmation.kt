package br.com.calnolio.sdk.android.activation.data.parser.confirmation.request

import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo

/**
 * What the confirmation status report carries: the merchant id the activation returned and the
 * terminal that was activated.
 */
data class Confirmation(
    val merchantId: String,
    val pinPadInfo: PinPadInfo
)
