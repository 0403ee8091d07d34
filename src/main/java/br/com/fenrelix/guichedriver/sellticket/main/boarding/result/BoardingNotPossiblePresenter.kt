/*
 * Drives the boarding-not-possible screen for one screen type, fixed at construction. initialize
 * first has the view render that type. It then logs a BOARDING_RESULT_SHOWN event in the BOARDING
 * group, with the enum name, such as "NOT_FOUND", as the TYPE property. requestedClose only asks
 * the view to close. Analytics and logger have defaults but can be injected.
 */
package br.com.fenrelix.guichedriver.sellticket.main.boarding.result

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack

class BoardingNotPossiblePresenter(
    private val view: BoardingNotPossibleContract.View,
    private val screenType: BoardingNotPossibleContract.ScreenType,
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(BoardingNotPossiblePresenter::class.java)
) :
        BoardingNotPossibleContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.showNotPossibleType(screenType)
        analytics.log(
                Analytics.Group.BOARDING,
                Analytics.Event.BOARDING_RESULT_SHOWN,
                mapOf(Analytics.Property.TYPE to screenType.name)
        )
    }

    override fun requestedClose() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        view.closeView()
    }

}
