/*
 * Drives the clear-database screen and logs an analytics event on show and on each attempt. It
 * asks ClearDatabaseOperation for permission, runs the wipe the server chose and tells the view
 * the outcome. Loading is shown on subscribe and hidden once the stream ends, and every failure
 * path ends in view.showError.
 */
package br.com.fenrelix.guichedriver.cleardatabase

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ClearDatabasePresenter(private val view: ClearDatabaseContract.View,
                             private val clearDatabaseOperation: ClearDatabaseOperation = ClearDatabaseOperation(),
                             private val subscriberScheduler: Scheduler = Schedulers.io(),
                             private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
                             private val analytics: Analytics = Analytics.default,
                             private val log: LogBack = LogBack(ClearDatabasePresenter::class.java)) : ClearDatabaseContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.SUPPORT, Analytics.Event.CLEAR_DATABASE_SCREEN_SHOW)
    }

    override fun onSelectToClearDatabase() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.SUPPORT, Analytics.Event.CLEAR_DATABASE_TRIED_TO_CLEAR_DATABASE)

        // requestPermission itself runs on the calling thread, and only the network subscription
        // moves to subscriberScheduler. Results, including the Realm wipe below, arrive on
        // observerScheduler.
        clearDatabaseOperation.requestPermission()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe { view.showLoading() }
                .doAfterTerminate { view.hideLoading() }
                .subscribe({
                    if (it.success) {
                        // Only these two keys trigger a wipe; a success with any other typeClear
                        // updates no view.
                        if (it.typeClear == ClearDatabaseOperation.KEY_CLEAR_TRAVEL) {
                            val clearResult = clearDatabaseOperation.clearDatabase()
                            if (clearResult.success) {
                                view.showClearDatabaseTravelSuccess()
                            } else {
                                view.showError(clearResult.errorType!!)
                            }
                        } else if (it.typeClear == ClearDatabaseOperation.KEY_CLEAR_ALL) {
                            val clearResult = clearDatabaseOperation.clearAllDatabase()
                            if (clearResult.success) {
                                view.showClearDatabaseAllSuccess()
                            } else {
                                view.showError(clearResult.errorType!!)
                            }
                        }
                    } else {
                        view.showError(it.errorType!!)
                    }
                }, {
                    // requestPermission already turns its errors into a Result, so this handler
                    // mostly sees exceptions thrown inside the success handler, such as a failed
                    // errorType!!. RxJava 1 routes those here, and they are shown as UNKNOWN.
                    view.showError(ClearDatabaseOperation.ErrorType.UNKNOWN)
                })
    }
}
