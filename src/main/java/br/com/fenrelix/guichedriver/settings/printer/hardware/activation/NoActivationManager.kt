package br.com.fenrelix.guichedriver.settings.printer.hardware.activation

import rx.Observable

/**
 * For terminals whose built-in printer needs no activation. There is nothing to activate on them,
 * so an activation request is answered as a device error.
 */
class NoActivationManager : HardwareActivationManager {

    override fun isActivationNeeded(): Boolean = false

    override fun activateHardware(activationCode: String): Observable<ActivationResult> =
        Observable.just(ActivationResult(ActivationState.DEVICE_ERROR))
}
