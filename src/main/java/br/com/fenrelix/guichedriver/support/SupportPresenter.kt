/*
 * Zips the database off the main thread and reports the result to the view. It logs analytics when
 * the screen is shown, when a send starts, and on success or failure. Schedulers, analytics and
 * logger are constructor parameters with defaults, so callers can replace them.
 */
package br.com.fenrelix.guichedriver.support

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.DatabaseSupportOperation
import br.com.fenrelix.guichedriver.shared.log.LogBack
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SupportPresenter(private val view: SupportContract.View,
                       private val databaseSupportOperation: DatabaseSupportOperation,
                       private val subscriberScheduler: Scheduler = Schedulers.io(),
                       private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
                       private val analytics: Analytics = Analytics.default,
                       private val log: LogBack = LogBack(SupportPresenter::class.java)): SupportContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.SUPPORT, Analytics.Event.SUPPORT_SCREEN_SHOWN)
    }

    override fun sendSupportData() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.SUPPORT, Analytics.Event.SUPPORT_SEND_DATA)

        // The zip runs on subscriberScheduler and its results arrive on observerScheduler.
        // doOnTerminate hides loading on both completion and error. On error, hideLoading runs
        // before showSupportError.
        databaseSupportOperation.zipDatabase()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe { view.showLoading() }
                .doOnTerminate { view.hideLoading() }
                .subscribe({ file ->
                    if (file.exists()) {
                        // A file that exists on disk is the only success case. Its name is logged
                        // as an analytics property.
                        analytics.log(Analytics.Group.SUPPORT, Analytics.Event.SUPPORT_SEND_DATA_SUCCESS, mapOf(Analytics.Property.FILE_NAME to file.name))
                        view.showSendAttachments(file)
                    } else {
                        // A file that was emitted but is missing on disk counts as a failure, just
                        // like a stream error.
                        analytics.log(Analytics.Group.SUPPORT, Analytics.Event.SUPPORT_SEND_DATA_ERROR)
                        view.showSupportError()
                    }
                }, { error ->
                    log.exception(error)

                    // Stream errors are logged and reported through the same failure path as a
                    // missing file.
                    analytics.log(Analytics.Group.SUPPORT, Analytics.Event.SUPPORT_SEND_DATA_ERROR)

                    view.showSupportError()
                })
    }

}
