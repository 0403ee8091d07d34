/*
 * Singleton function object taking a Throwable and a SendEvent whose invoke ignores both
 * arguments.
 */
package br.com.calnolio.sdk.android.transport.domain.request.contract

import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent

internal object NoOpThrowableSendEventCallback: ((Throwable, SendEvent) -> Unit) {
    override fun invoke(throwable: Throwable, sendEvent: SendEvent) {
    }
}
