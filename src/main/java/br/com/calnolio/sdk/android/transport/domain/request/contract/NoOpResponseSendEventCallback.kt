/*
 * Singleton function object taking a Response and a SendEvent; invoking it discards both and has
 * no effect, visible only inside its module.
 */
package br.com.calnolio.sdk.android.transport.domain.request.contract

import br.com.calnolio.sdk.android.commons.analytics.transport.SendEvent
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

internal object NoOpResponseSendEventCallback: ((Response, SendEvent) -> Unit){
    override fun invoke(response: Response, sendEvent: SendEvent) {
    }
}
