/*
 * Drives the device authentication screen. On start, it skips ahead to operator login when a
 * device token is already stored; otherwise it shows the device identifier and logs that the
 * screen was shown. A login attempt is logged, validated and then sent to DeviceAuthenticator. Its
 * status result goes either to the success path, which opens the location permission screen, or to
 * the error path, which logs analytics and shows a message. Every request subscription is kept in
 * one CompositeSubscription that viewClosed cancels, so no view callbacks run after the screen
 * goes away.
 */
package br.com.fenrelix.guichedriver.authentication.device

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.onNetworkUnavailable
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import br.com.fenrelix.guichedriver.shared.utils.DeviceIdInformation
import br.com.fenrelix.guichedriver.shared.validator.DeviceAuthenticationData
import br.com.fenrelix.guichedriver.shared.validator.DeviceAuthenticationValidator
import rx.subscriptions.CompositeSubscription

class DeviceAuthenticationPresenter(
    private val view: DeviceAuthenticationContract.View,
    private val deviceAuthenticationValidator: DeviceAuthenticationValidator = DeviceAuthenticationValidator(),
    private val authenticator: DeviceAuthenticator = DeviceAuthenticator(),
    private val deviceIdInformation: DeviceIdInformation = DeviceIdInformation.default,
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(DeviceAuthenticationPresenter::class.java),
    private val responseMessage: ResponseMessage = ResponseMessage()
) : DeviceAuthenticationContract.Presenter {

    /**
     * Holds each in-flight authentication request; once it is unsubscribed in viewClosed, any
     * subscription added later is cancelled at once.
     */
    private val compositeSubscription = CompositeSubscription()

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Relies on a stored access token, so after a successful triedAuthentication a later
        // initialize goes straight to operator login.
        if (authenticator.isAuthenticated()) {
            view.showOperatorLoginScreen()
        } else {
            with(view) {
                showDeviceInformation(deviceIdInformation.deviceId)
            }

            analytics.log(Analytics.Group.DEVICE_AUTHENTICATION, Analytics.Event.DEVICE_AUTHENTICATION_SCREEN_SHOWN)
        }
    }

    override fun triedAuthentication(username: String, password: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Logged before validation, so attempts with empty or invalid fields are counted too.
        analytics.log(
            Analytics.Group.DEVICE_AUTHENTICATION,
            Analytics.Event.DEVICE_AUTHENTICATION_TRIED_TO_AUTHENTICATE,
            mapOf(
                Analytics.Property.USERNAME to username,
                Analytics.Property.DEVICE_IDENTIFIER to deviceIdInformation.deviceId
            )
        )

        if (deviceAuthenticationValidator.validate(DeviceAuthenticationData(username, password))) {
            view.showLoading()

            // doOnTerminate runs on both completion and error, so the loading indicator is hidden
            // whether the request succeeds or fails.
            val subscription = authenticator.authenticate(username, password)
                .doOnTerminate { view.hideLoading() }
                .lift(onNetworkUnavailable { view.showAuthenticationError(responseMessage.messageNotConnect()) })
                .subscribe({ status ->
                    if (status.success) {
                        authenticatedWithSuccess(username)
                    } else {
                        // A non-success HTTP status carries its code and the error body's code
                        // field as the cause; the message shown is built from the raw response.
                        authenticationError(status.code, status.cause, responseMessage.convertResponseToString(status.response))
                    }
                }, { exception ->
                    log.exception(exception)

                    logCrash("Fail during tried authentication", exception)

                    // No HTTP code exists here, so the error path logs only an empty cause and
                    // shows the exception's message, which may be null.
                    authenticationError(message = exception.message)
                })

            compositeSubscription.add(subscription)
        } else {
            // Each flag is true only when its field is empty; nothing else the validator checks is
            // reported per field.
            view.showInvalidFields(username.isEmpty(), password.isEmpty())
        }
    }

    override fun tappedInDeviceId() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.copyToClipboard(deviceIdInformation.deviceId)
    }

    override fun viewClosed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        compositeSubscription.unsubscribe()
    }

    private fun authenticatedWithSuccess(username: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(
            Analytics.Group.DEVICE_AUTHENTICATION,
            Analytics.Event.DEVICE_AUTHENTICATION_SUCCESS,
            mapOf(Analytics.Property.USERNAME to username)
        )

        view.showLocationPermissionScreen()
    }

    private fun authenticationError(code: Int? = null, cause: String = "", message: String?) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        if (code != null) {
            analytics.log(
                Analytics.Group.DEVICE_AUTHENTICATION,
                Analytics.Event.DEVICE_AUTHENTICATION_ERROR,
                mapOf(
                    Analytics.Property.CODE to code,
                    Analytics.Property.CAUSE to cause
                )
            )
        } else {
            analytics.log(
                group = Analytics.Group.DEVICE_AUTHENTICATION,
                event = Analytics.Event.DEVICE_AUTHENTICATION_ERROR,
                properties = mapOf(Analytics.Property.CAUSE to cause)
            )
        }

        view.showAuthenticationError(message)
    }
}
