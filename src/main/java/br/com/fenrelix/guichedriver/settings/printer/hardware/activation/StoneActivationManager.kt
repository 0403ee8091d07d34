package br.com.fenrelix.guichedriver.settings.printer.hardware.activation

import br.com.fenrelix.guichedriver.shared.stone.StoneAPOSOperator
import rx.Observable

/**
 * The Stone terminal serves payments and printing only for an activated merchant code. The code is
 * stored with the printer configuration and later picks the merchant for each payment, so it is
 * always asked for.
 */
class StoneActivationManager(private val stoneAPOSOperator: StoneAPOSOperator) : HardwareActivationManager {

    override fun isActivationNeeded(): Boolean = true

    /**
     * The SDK's app name and environment are set on subscription, before the activation starts. An
     * SDK that refuses them (its auth module keeps the environment itself) fails the activation, as
     * the payments' bind fails.
     */
    override fun activateHardware(activationCode: String): Observable<ActivationResult> =
        Observable.defer {
            try {
                stoneAPOSOperator.setNameAndEnvironment()
            } catch (e: Exception) {
                return@defer Observable.just(ActivationResult(ActivationState.UNKNOWN_ERROR))
            }
            stoneAPOSOperator.activateStoneCode(activationCode)
        }
}
