/*
 * Drives the operator password screen. initialize looks up the user by id and shows the name.
 * requestedAuthentication validates the password, checks credentials through the authenticator,
 * and routes the outcome to the view, analytics and stored settings. The username read in
 * initialize is reused in analytics events, so calling initialize first lets those events carry
 * the name. Each credential check's subscription is collected so that viewClosed can cancel all of
 * them at once.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import br.com.fenrelix.guichedriver.shared.validator.NonEmptyFieldValidator
import rx.subscriptions.CompositeSubscription

/**
 * Implementation of operator password to authenticate user. Communicates with {@link OperatorAuthenticator} to
 * authenticate operator, keeps track of authentication state and un/subscribes from observables.
 *
 * @property validator fields validator
 * @property appSettingsDataManager persist authenticated operator info.
 * @property userRepository request operator from database.
 * @property operatorAuthenticator authenticate operator
 */
class OperatorPasswordPresenter(
    private val view: OperatorPasswordContract.View,
    private val userId: Long,
    private val validator: NonEmptyFieldValidator = NonEmptyFieldValidator(),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val userRepository: UserRepository = UserRepository(),
    private val operatorAuthenticator: OperatorAuthenticator = OperatorAuthenticator(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(OperatorPasswordPresenter::class.java)
): OperatorPasswordContract.Presenter {

    private var username: String? = null
    private val compositeSubscription = CompositeSubscription()

    override fun initialize() {
        // the enclosing method of an anonymous object gives the name of the current function
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        var user: User? = userRepository.findById(userId)
        // A missing user or a null name leaves the screen without a username, and the analytics
        // events then send an empty string.
        user?.let {
            it.name?.let {
                this.username = it
                view.showUsername(it)
            }
        }
    }

    override fun requestedAuthentication(password: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // A password the validator rejects never reaches the authenticator; only the
        // empty-password error is shown.
        if (validator.validate(password)) {
            val withCredentials = operatorAuthenticator.checkCredentials(userId, password)
            // Loading shows when the check is subscribed and hides on completion or error, but not
            // when viewClosed cancels the check first.
            val subscription = withCredentials.doOnSubscribe {
                view.showLoading()
            }.doOnTerminate {
                view.hideLoading()
            }.subscribe({ authenticated ->
                if (authenticated) {
                    log(Analytics.Event.USER_AUTHENTICATION_SUCCESS, mapOf(
                            Analytics.Property.USERNAME to (username ?: "")
                    ))
                    // Reads the settings, sets the logged user id, then assigns the same object
                    // back through the appSettings setter to store it.
                    appSettingsDataManager.appSettings.apply {
                        currentLoggedUserId = userId
                    }.also {
                        appSettingsDataManager.appSettings = it
                    }
                    view.showDashboard()
                } else {
                    log(Analytics.Event.USER_AUTHENTICATION_ERROR, mapOf(
                            Analytics.Property.USERNAME to (username ?: "")
                    ))
                    view.showAuthenticationError()
                }
            }, { e ->
                log.exception(e)
                logCrash("Error authenticating", e)
                view.showUnexpectedError()
            })

            // Each request adds its own subscription, so pressing twice leaves two checks running
            // until viewClosed.
            compositeSubscription.add(subscription)
        } else {
            view.showEmptyPasswordError()
        }
    }

    override fun viewClosed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // Unsubscribing a CompositeSubscription is final: a later add unsubscribes the new
        // subscription at once, so this presenter cannot authenticate again.
        compositeSubscription.unsubscribe()
    }

    /**
     * Shares its name with the log field; calls that pass an Event resolve to this function, which
     * also traces itself through the field.
     */
    private fun log(event: Analytics.Event, properties: Map<Analytics.Property, Any?> = mapOf()) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(Analytics.Group.USER_AUTHENTICATION, event, properties)
    }
}
