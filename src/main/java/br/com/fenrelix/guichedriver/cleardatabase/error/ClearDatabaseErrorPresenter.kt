/*
 * Logs an analytics event for the error screen and then sends the error type to the matching view
 * method. Analytics and log have defaults, so the activity passes only the view and the type. Both
 * defaults can still be replaced through the constructor.
 */
package br.com.fenrelix.guichedriver.cleardatabase.error

import br.com.fenrelix.guichedriver.cleardatabase.ClearDatabaseOperation
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack

class ClearDatabaseErrorPresenter(
    private val view: ClearDatabaseErrorContract.View,
    private val errorType: ClearDatabaseOperation.ErrorType,
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(ClearDatabaseErrorPresenter::class.java)
) : ClearDatabaseErrorContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // The event is logged before the view is updated, with the enum value itself as the TYPE
        // property.
        val params = mapOf(Analytics.Property.TYPE to errorType)
        analytics.log(
            Analytics.Group.SUPPORT, Analytics.Event.CLEAR_DATABASE_ERROR_SCREEN_SHOWN, params)

        // Each of the five listed constants selects one view method. For any other constant the
        // else branch calls nothing, so the screen keeps its layout defaults.
        when (errorType) {
            ClearDatabaseOperation.ErrorType.NOT_PERMITTED -> view.showNotPermittedError()
            ClearDatabaseOperation.ErrorType.HAS_OPENED_TRAVELS -> view.showHasOpenedTravelsError()
            ClearDatabaseOperation.ErrorType.NETWORK_ERROR -> view.showNetworkError()
            ClearDatabaseOperation.ErrorType.DATABASE_EXCEPTION -> view.showDatabaseError()
            ClearDatabaseOperation.ErrorType.UNKNOWN -> view.showUnknownError()
            else -> Unit // não faz nada nesse caso
        }
    }
}
