package br.com.fenrelix.guichedriver.settings.printer.hardware.activation

import android.app.Activity
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType
import br.com.fenrelix.guichedriver.shared.stone.StoneAPOSOperator

/**
 * Only the Stone APOS A8 needs its merchant code activated before its printer can be used.
 */
class HardwareActivationFactory(private val activity: Activity) {

    fun create(hardwareType: HardwareType): HardwareActivationManager {
        return when (hardwareType) {
            HardwareType.STONE_APOS_A8 -> StoneActivationManager(StoneAPOSOperator(activity, activity))
            HardwareType.CIELO_LIO_V2,
            HardwareType.PAX_A920,
            HardwareType.GPOS_700,
            HardwareType.ANDROID_DEVICE -> NoActivationManager()
        }
    }
}
