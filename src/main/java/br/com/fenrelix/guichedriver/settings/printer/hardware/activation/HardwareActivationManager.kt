package br.com.fenrelix.guichedriver.settings.printer.hardware.activation

import rx.Observable

/**
 * Activates the payment/printing terminal the app runs on, when that terminal requires it.
 */
interface HardwareActivationManager {

    /**
     * True when the built-in printer may only be configured after an activation code was
     * accepted.
     */
    fun isActivationNeeded(): Boolean

    /**
     * Emits one ActivationResult for the given code and completes.
     */
    fun activateHardware(activationCode: String): Observable<ActivationResult>
}
