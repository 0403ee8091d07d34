package br.com.calnolio.sdk.android.activation.domain.model.api

import br.com.calnolio.sdk.android.activation.di.ActivationComponent
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result

/**
 * Activates a merchant's Stone code on this terminal against the activation server.
 */
interface ActivationApi {

    /**
     * Asynchronous: exactly one of the callbacks is called, on a transport thread. onComplete gets
     * Success with the stored merchant, or Error when the server rejected the activation or its
     * confirmation; onError gets transport, signing and parsing failures.
     */
    fun activate(
        activation: Activation,
        onComplete: (Result) -> Unit,
        onError: (Throwable) -> Unit
    )

    companion object {
        fun get(): ActivationApi = ActivationApiImpl(
            ActivationComponent.serverDateTimeRepository,
            ActivationComponent.activationRepository,
            ActivationComponent.confirmationRepository,
            ActivationComponent.merchantRepository
        )
    }
}
