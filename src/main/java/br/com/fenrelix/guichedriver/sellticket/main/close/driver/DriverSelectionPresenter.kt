/*
 * Drives the driver-picking screen. initialize loads every stored User, shows them, and gives the
 * same list to the filter engine, which answers later search queries. A tap logs analytics, then
 * either returns the driver id or opens the vehicle screen with the travel context. initialize
 * must run before changedSearchQuery, because the filter engine only knows the drivers loaded
 * there.
 */
package br.com.fenrelix.guichedriver.sellticket.main.close.driver

import br.com.fenrelix.guichedriver.authentication.operator.OperatorFilterEngine
import br.com.fenrelix.guichedriver.model.LegStop
import br.com.fenrelix.guichedriver.model.ServiceTravel
import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.database.UserRepository
import br.com.fenrelix.guichedriver.shared.log.LogBack

class DriverSelectionPresenter(
    private val view: DriverSelectionContract.View,
    private val origin: LegStop?,
    private val destination: LegStop?,
    private val serviceTravel: ServiceTravel?,
    private val isOnStopSelection: Boolean,
    private val userRepository: UserRepository = UserRepository(),
    private val operatorFilterEngine: OperatorFilterEngine = OperatorFilterEngine(),
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(DriverSelectionPresenter::class.java)
) : DriverSelectionContract.Presenter {

    /**
     * The list shown and the list loaded into the filter engine are the same snapshot, so search
     * results are always a subset of what was shown at start.
     */
    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        log(Analytics.Event.DRIVER_SELECTION_SCREEN_SHOWN)

        val drivers = userRepository.findAll(User::class.java)
        operatorFilterEngine.loadOperators(drivers)

        view.showDrivers(drivers)
    }

    override fun onUserSelected(index: Int, user: User) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        // Position is logged 1-based, so index 0 is reported as 1. A missing name is logged as the
        // literal text "null" because the properties map takes only non-null values.
        log(
            Analytics.Event.DRIVER_SELECTION_SELECTED_DRIVER, mapOf(
                Analytics.Property.POSITION to index + 1,
                Analytics.Property.NAME to (user.name ?: "null")
            )
        )

        // In stop-selection mode only the driver id is returned. Otherwise origin, destination and
        // travel go on to the vehicle screen. Both paths throw if the user has no id.
        if (isOnStopSelection) {
            view.finishWithResult(user.id!!)
        } else {
            view.showVehiclesScreen(origin, destination, serviceTravel, user.id!!)
        }
    }

    override fun changedSearchQuery(query: String) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        val filteredDrivers = operatorFilterEngine.filter(query)

        // An empty filter result shows the empty state rather than an empty list.
        if (filteredDrivers.isNotEmpty()) view.showDrivers(filteredDrivers) else view.showEmptyResult()
    }

    override fun searchTapped() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(
            Analytics.Group.TRAVEL,
            Analytics.Event.DRIVER_SELECTION_SEARCH
        )
    }

    /**
     * Every event from this screen goes to the TRAVEL group, and properties default to none.
     */
    private fun log(
        event: Analytics.Event,
        properties: Map<Analytics.Property, Any> = emptyMap()
    ) {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)

        analytics.log(Analytics.Group.TRAVEL, event, properties)
    }
}
