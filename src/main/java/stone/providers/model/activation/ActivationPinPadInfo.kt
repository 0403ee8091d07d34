/*
 * Presents the device's identity as PinPadInfo for activation, taking manufacturer and serial
 * number from package-level utilities.
 */
package stone.providers.model.activation

import android.content.Context
import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo
import stone.utils.selveTixManufacturer
import stone.utils.selveTixSerialNumber
import stone.utils.extensions.fancyAndroidDeviceNameIfNeeded

internal class ActivationPinPadInfo(private val context: Context): PinPadInfo {
    override val manufacturer: String
        get() = selveTixManufacturer
    /**
     * Each getter runs on every read, so model reflects the Context extension's result at that
     * moment rather than a cached value.
     */
    override val model: String
        get() = context.fancyAndroidDeviceNameIfNeeded
    override val serialNumber: String
        get() = selveTixSerialNumber
}
