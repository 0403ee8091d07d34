/*
 * An RxJava operator that passes items and completion through unchanged. It turns an
 * UnknownHostException into a call to the given action followed by normal completion, while any
 * other error passes through. It is applied with lift, through onNetworkUnavailable.
 */
package br.com.fenrelix.guichedriver.shared.network

import java.net.UnknownHostException
import rx.Observable
import rx.Subscriber

fun <T> onNetworkUnavailable(action: () -> Unit): Observable.Operator<T, T> = NetworkUnavailableOperator<T>(action)

class NetworkUnavailableOperator<T>(
        private val action: () -> Unit
) : Observable.Operator<T, T> {

    override fun call(parent: Subscriber<in T>): Subscriber<in T> {
        // Passing parent to the Subscriber constructor shares its subscription list, so
        // unsubscribing downstream also cancels upstream.
        return object : Subscriber<T>(parent) {
            override fun onCompleted() {
                if (!parent.isUnsubscribed) {
                    parent.onCompleted()
                }
            }

            override fun onError(e: Throwable) {
                if (!parent.isUnsubscribed) {
                    // A host that cannot be resolved is treated as no network, so downstream sees
                    // completion rather than an error.
                    if (e is UnknownHostException) {
                        action()
                        parent.onCompleted()
                    } else {
                        parent.onError(e)
                    }
                }
            }

            override fun onNext(t: T) {
                if (!parent.isUnsubscribed) {
                    parent.onNext(t)
                }
            }
        }
    }
}
