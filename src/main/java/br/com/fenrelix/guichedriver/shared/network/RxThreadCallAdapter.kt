/*
 * A Retrofit call adapter factory that wraps the standard RxJava adapter and pins each returned
 * Observable to two schedulers: the request subscribes on one and results are observed on the
 * other. RetrofitManager creates one per Retrofit instance.
 */
package br.com.fenrelix.guichedriver.shared.network

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import rx.Scheduler

class RxThreadCallAdapter(
    private val subscriberScheduler: Scheduler,
    private val observerScheduler: Scheduler
) : CallAdapter.Factory() {

    private var rxFactory: RxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<Any, Observable<Any>>? {
        // Returning null lets Retrofit try other factories for return types the Rx factory does
        // not handle.
        val adapter = rxFactory.get(returnType, annotations, retrofit) ?: return null
        @Suppress("UNCHECKED_CAST")
        return ThreadCallAdapter(adapter as CallAdapter<Any, Observable<Any>>)
    }

    inner class ThreadCallAdapter(
            private var delegateAdapter: CallAdapter<Any, Observable<Any>>
    ) : CallAdapter<Any, Observable<Any>> {

        override fun responseType(): Type {
            return delegateAdapter.responseType()
        }

        /**
         * subscribeOn chooses where the HTTP call executes, and observeOn chooses where onNext,
         * onError and onCompleted are delivered.
         */
        override fun adapt(call: Call<Any>): Observable<Any> {
            return delegateAdapter.adapt(call)
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
        }
    }
}
