/*
 * Plain data implementation of the Activation contract, pairing a stone code with pin pad info.
 */
package stone.providers.model.activation

import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo

data class ActivationRequest(
    override val stoneCode: String,
    override val pinPadInfo: PinPadInfo
): Activation
