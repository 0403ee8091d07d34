/*
 * Singleton function object for a throwable plus connection events; invoking it does nothing and
 * keeps no state.
 */
package br.com.calnolio.sdk.android.transport.domain.request.contract

import br.com.calnolio.sdk.android.commons.analytics.transport.ConnectionEvent

internal object NoOpConnectionEventsCallback: ((Throwable, List<ConnectionEvent>) -> Unit){
    override fun invoke(throwable: Throwable, connectionEvents: List<ConnectionEvent>) {
    }
}
