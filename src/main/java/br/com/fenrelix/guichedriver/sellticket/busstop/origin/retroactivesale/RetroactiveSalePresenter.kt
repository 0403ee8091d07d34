/*
 * Logs START_TRAVEL analytics for the retroactive sale screen and moves its view through two
 * steps. `onSelectDeparture` asks for the confirmation dialog. `onConfirmDepartureSelection` hands
 * back the leg stop id given at construction. That id is the only state it keeps.
 */
package br.com.fenrelix.guichedriver.sellticket.busstop.origin.retroactivesale

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Event
import br.com.fenrelix.guichedriver.shared.analytics.Analytics.Group
import br.com.fenrelix.guichedriver.shared.log.LogBack

class RetroactiveSalePresenter(
    private val view: RetroactiveSaleContract.View,
    private val serviceTravelLegStopId: Long,
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(RetroactiveSalePresenter::class.java)
) : RetroactiveSaleContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            group = Group.START_TRAVEL,
            event = Event.RETROACTIVE_SALE_SCREEN_SHOWN
        )
    }

    override fun onConfirmDepartureSelection() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // This event is sent when the dialog's continue button is tapped, which is the last step
        // before returning.
        analytics.log(
            group = Group.START_TRAVEL,
            event = Event.RETROACTIVE_SALE_CONFIRM_TAPPED
        )
        // The id is forwarded unchanged, including -1 when the activity received none.
        view.showServiceTravelLegStopSelected(serviceTravelLegStopId)
    }

    override fun onSelectDeparture() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // This event is sent when the screen's confirm button is tapped, before the dialog
        // appears.
        analytics.log(
            group = Group.START_TRAVEL,
            event = Event.RETROACTIVE_SALE_CONTINUE_TAPPED
        )
        view.showDepartureConfirmation()
    }

}
