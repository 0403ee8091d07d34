/*
 * Records through analytics, under the update group, that the details screen was shown, after
 * logging the call.
 */
package br.com.fenrelix.guichedriver.update.information

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.log.LogBack

class CieloUpdateAppInformationPresenter(
    private val analytics: Analytics = Analytics.default,
    private val log: LogBack = LogBack(CieloUpdateAppInformationPresenter::class.java)
) : CieloUpdateAppInformationContract.Presenter {

    override fun initialize() {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        analytics.log(
            group = Analytics.Group.UPDATE,
            event = Analytics.Event.UPDATE_APP_CIELO_DETAILS_SCREEN_SHOWN
        )
    }
}
