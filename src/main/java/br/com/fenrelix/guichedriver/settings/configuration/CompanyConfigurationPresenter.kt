/*
 * Turns a company code typed by the user into a saved base URL for the app's network layer.
 * initialize skips the form when a URL is already stored. validateCode checks that the code is not
 * empty, requests the company settings in the background and, on success, stores the URL, repoints
 * Retrofit and moves the view to authentication. Every failure goes through showCodeNotFoundError.
 * Requests are kept in one CompositeSubscription that viewClosed cancels, so viewClosed should be
 * the last call.
 */
package br.com.fenrelix.guichedriver.settings.configuration

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.RetrofitManager
import br.com.fenrelix.guichedriver.shared.network.RetrofitManagerWrapper
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.network.service.CompanySettingsService
import br.com.fenrelix.guichedriver.shared.validator.NonEmptyFieldValidator
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class CompanyConfigurationPresenter(
    private val view: CompanyConfigurationContract.View,
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
     private val settingsService: CompanySettingsService = RetrofitManager.createService(CompanySettingsService::class.java),
    private val validator: NonEmptyFieldValidator = NonEmptyFieldValidator(),
    private val retrofitManagerWrapper: RetrofitManagerWrapper = RetrofitManagerWrapper(),
    private val subscriberScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack =  LogBack(CompanyConfigurationPresenter::class.java),
    private val responseMessage: ResponseMessage = ResponseMessage() ) :
    CompanyConfigurationContract.Presenter {

    /**
     * In RxJava 1, once a CompositeSubscription is unsubscribed, anything added to it later is
     * unsubscribed at once, so validateCode does nothing useful after viewClosed.
     */
    private val compositeSubscription = CompositeSubscription()

    override fun initialize() {
        // The anonymous object's enclosing method gives the current function name for logging
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The !! assumes that hasCompanyUrlBase implies urlBase is non-null. Retrofit is repointed
        // before the view changes, so the authentication screen's calls reach the stored server.
        if (appSettingsDataManager.hasCompanyUrlBase()) {
            retrofitManagerWrapper.changeBaseURL(appSettingsDataManager.appSettings.urlBase!!)
            view.showAuthentication()
        } else {
            // The screen-shown event is logged only when the code form actually stays on screen.
            analytics.log(
                Analytics.Group.COMPANY_CONFIGURATION,
                Analytics.Event.COMPANY_CONFIGURATION_SCREEN_SHOWN
            )
        }
    }

    override fun validateCode(code: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The attempt is logged with the raw code before validation, so empty codes are counted
        // too.
        analytics.log(
            Analytics.Group.COMPANY_CONFIGURATION,
            Analytics.Event.COMPANY_CONFIGURATION_TRIED_TO_CONFIGURE,
            mapOf(Analytics.Property.CODE to code)
        )
        if (validator.validate(code)) {
            // The schedulers are constructor parameters, so tests can run this chain
            // synchronously.
            compositeSubscription.add(settingsService.settings(code, "ONBOARD_SALE", "1.44.0")
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .doOnSubscribe {
                    // Loading is shown on subscribe and hidden in doOnTerminate, which runs on
                    // both completion and error.
                    view.showLoading()
                }
                .doOnTerminate {
                    view.hideLoading()
                }
                .lift(onNetworkUnavailable {
                    showCodeNotFoundError(responseMessage.messageNotConnect())
                })
                .subscribe({ response ->
                    if (response.isSuccessful && response.body() != null) {

                        // Retrofit requires base URLs to end in a slash: "abc" becomes "abc/",
                        // while "abc/" is kept as it is.
                        val urlBase = if (response.body()!!.urlBase.endsWith("/")) {
                            response.body()!!.urlBase
                        } else {
                            response.body()!!.urlBase + "/"
                        }

                        analytics.log(
                            Analytics.Group.COMPANY_CONFIGURATION,
                            Analytics.Event.COMPANY_CONFIGURATION_SUCCESS,
                            mapOf(
                                Analytics.Property.URL to urlBase
                            )
                        )

                        // apply changes the current settings object, and the reassignment hands it
                        // back to the data manager.
                        appSettingsDataManager.appSettings = appSettingsDataManager.appSettings.apply {
                            this.urlBase = urlBase
                        }

                        // The order is to save, then switch Retrofit, then navigate, so the next
                        // screen uses the new base URL.
                        retrofitManagerWrapper.changeBaseURL(urlBase)

                        view.showAuthentication()
                    } else {
                        showCodeNotFoundError(responseMessage.getResponseUrl(response))
                    }
                }, { e ->
                    log.exception(e)
                    // The error path logs the exception and shows a message built from the
                    // exception's message text.
                    showCodeNotFoundError(responseMessage.getErrorApplication(e.message))
                }))
        } else {
            view.showInvalidCode()
        }
    }

    override fun viewClosed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        compositeSubscription.unsubscribe()
    }

    /**
     * Network, HTTP and unexpected failures all arrive here, so each failure logs the same error
     * event before the view shows its message.
     */
    private fun showCodeNotFoundError(message: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.COMPANY_CONFIGURATION, Analytics.Event.COMPANY_CONFIGURATION_ERROR)
        view.showCodeNotFound(message)
    }
}
