/*
 * Drives the operator-selection screen. It first confirms that a printer is configured. When
 * online, it checks for a user update; it then loads the users, shows them and passes them to the
 * filter engine that answers search queries. Every Rx subscription joins one CompositeSubscription
 * that viewClosed tears down, so view callbacks stop once the screen closes. Analytics events go
 * through the private log helper, and each method records its own name through LogBack.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.UsersManager
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Property
import br.com.fenrelix.guichedriver.shared.database.AppSettingsDataManager
import br.com.fenrelix.guichedriver.shared.errorbackend.ResponseMessage
import br.com.fenrelix.guichedriver.shared.log.LogBack
import br.com.fenrelix.guichedriver.shared.network.NetworkConnectionVerifier
import br.com.fenrelix.guichedriver.shared.utils.logCrash
import rx.subscriptions.CompositeSubscription

class OperatorAuthenticationPresenter(
    private val view: OperatorAuthenticationContract.View,
    private val networkConnectionVerifier: NetworkConnectionVerifier,
    private val usersManager: UsersManager = UsersManager(),
    private val operatorFilterEngine: OperatorFilterEngine = OperatorFilterEngine(),
    private val appSettingsDataManager: AppSettingsDataManager = AppSettingsDataManager(),
    private val analytics: Analytics = Analytics.default,
    private var log: LogBack = LogBack(OperatorAuthenticationPresenter::class.java),
    private val responseMessage: ResponseMessage = ResponseMessage()
) : OperatorAuthenticationContract.Presenter {

    /**
     * Holds every subscription this presenter starts. After viewClosed unsubscribes it, RxJava 1
     * immediately unsubscribes anything added later, so a late request cannot reach a closed view.
     */
    private val compositeSubscription = CompositeSubscription()

    //region Life Cycle

    override fun initialize() {
        // The anonymous object's enclosing method is the method currently running, so this logs
        // the name initialize; the same idiom appears in each method.
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Without a printer, the screen goes straight to printer setup and returns, so no users
        // are fetched and no shown event is logged.
        if (appSettingsDataManager.hasPrinterConfigured().not()) {
            view.showPrinterConfiguration()
            return
        }

        log(Event.USER_AUTHENTICATION_SCREEN_SHOWN)

        fetchUsers()
    }

    override fun viewClosed() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        compositeSubscription.unsubscribe()
    }

    //endregion


    //region Operators

    override fun fetchUsers() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // When offline, the update check is skipped and getUsers runs at once.
        if (networkConnectionVerifier.isConnected()) {
            val subscription = usersManager.verifyUsersUpdate()
                .doOnSubscribe {
                    view.showLoading()
                    log(Event.VERIFYING_USERS_LAST_UPDATE)
                }
                .doAfterTerminate {
                    getUsers()
                }.subscribe({
                }, {
                    // errors are only logged, not shown to the UI
                    log(Event.USERS_LAST_UPDATE_ERROR)
                })

            compositeSubscription.add(subscription)
        } else {
            getUsers()
        }
    }

    private fun getUsers() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val subscription = usersManager.getUsers()
            .doOnSubscribe {
                view.showLoading()
            }.doOnTerminate {
                view.hideLoading()
            }.subscribe({ result ->
                if (result.status == UsersManager.Status.SUCCESS) {
                    view.showUsers(result.users)
                    // The filter engine receives the list only here and in updateUsers, so
                    // searches work on the most recently loaded successful list.
                    operatorFilterEngine.loadOperators(result.users)

                    // Asks the view to rebuild its menu after the engine is loaded, so any menu
                    // state that depends on operatorsLoaded sees the new list.
                    view.reloadOptionsMenu()

                } else {
                    // A non-success status still arrives as a value rather than an error, so its
                    // response is turned into a message here.
                    view.showErrorLoadingUsers(
                        responseMessage.getResponseUrl(result.response)
                    )
                }
            }, { error ->
                log.exception(error)

                logCrash("Error fetching users", error)

                view.showErrorLoadingUsers(
                    responseMessage.getErrorApplication(error.message)
                )
            })

        compositeSubscription.add(subscription)
    }

    override fun updateUsers() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Event.USER_AUTHENTICATION_REQUESTED_USERS_UPDATE)

        val subscription = usersManager.updateUsers()
            .doOnSubscribe {
                view.showLoading()
            }.doOnTerminate {
                view.hideLoading()
            }.subscribe({ result ->
                when (result.status) {
                    UsersManager.Status.SUCCESS -> {
                        // The success event records how many users came back; a list of 12 users
                        // logs COUNT 12.
                        log(
                            Event.USER_AUTHENTICATION_USERS_UPDATE_SUCCESS,
                            mapOf(Property.COUNT to result.users.size)
                        )
                        view.showUsers(result.users)
                        operatorFilterEngine.loadOperators(result.users)

                    }
                    else -> {
                        log(Event.USER_AUTHENTICATION_USERS_UPDATE_ERROR)
                        view.showErrorUpdatingUsers(
                            responseMessage.getResponseUrl(result.response)
                        )
                    }
                }
            }, { error ->
                logCrash("Fail during update users", error)

                log(Event.USER_AUTHENTICATION_USERS_UPDATE_ERROR)

                // Unlike getUsers, this error path shows the raw exception message instead of
                // passing it through responseMessage.
                view.showErrorUpdatingUsers(
                    error.message
                )
            })

        compositeSubscription.add(subscription)
    }

    //endregion

    //region other

    override fun selectedUser(index: Int, user: User) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // POSITION is one-based, so tapping the first row (index 0) logs 1; a null name is logged
        // as an empty string.
        log(
            Event.SELECTED_USER,
            mapOf(
                Property.USERNAME to user.name.orEmpty(),
                Property.POSITION to index + 1
            )
        )

        // Requires a non-null id; the !! throws NullPointerException for a user without one.
        view.showOperatorPasswordScreen(user.id!!)
    }

    override fun onPrinterNotConfigured() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.showPrinterNotConfiguredError()
    }

    override fun onCloseScreen() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        view.showCloseScreenMessage()
    }

    override fun changedSearchQuery(query: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val filteredUsers = operatorFilterEngine.filter(query)
        // An empty filter result switches the view to its empty state instead of showing an empty
        // list.
        if (filteredUsers.isNotEmpty()) view.showUsers(filteredUsers) else view.showEmptyResult()
    }

    override fun searchTapped() {
        log(Event.USER_AUTHENTICATION_OPERATOR_SEARCH)
    }

    override fun operatorsLoaded(): Boolean {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        return operatorFilterEngine.isLoaded
    }

    //endregion


    private fun log(
        event: Event,
        properties: Map<Property, Any> = emptyMap()
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(
            group = Group.USER_AUTHENTICATION,
            event = event,
            properties = properties
        )
    }
}
