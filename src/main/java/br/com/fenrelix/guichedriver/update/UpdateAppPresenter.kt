/*
 * Drives the update screen. initialize records that the screen was shown and, based on the
 * detected hardware, tells the view which variant to render. Each button handler logs its own
 * analytics event before handing navigation back to the view.
 */
package br.com.fenrelix.guichedriver.update

import br.com.fenrelix.guichedriver.shared.analytics.Analytics
import br.com.fenrelix.guichedriver.shared.hardware.HardwareFinder
import br.com.fenrelix.guichedriver.shared.hardware.HardwareType
import br.com.fenrelix.guichedriver.shared.log.LogBack

class UpdateAppPresenter constructor(private val view: UpdateAppContract.View,
                                     private val hardwareFinder: HardwareFinder = HardwareFinder(),
                                     private val analytics: Analytics = Analytics.default,
                                     private val log: LogBack = LogBack(UpdateAppPresenter::class.java)) : UpdateAppContract.Presenter {

    override fun initialize() {
        log.callFunction(::initialize.name)
        analytics.log(Analytics.Group.UPDATE, Analytics.Event.UPDATE_APP_SCREEN_SHOWN)
        // For hardware types other than these two, no variant is chosen, so the layout keeps its
        // default text and no button listeners are set from here.
        when (hardwareFinder.find()) {
            HardwareType.CIELO_LIO_V2 -> view.showCieloUpdate()
            HardwareType.ANDROID_DEVICE -> view.showPlayStoreUpdate()
            else -> {
                // do nothing
            }
        }
    }

    override fun onSelectedCieloSeeMore() {
        log.callFunction(::onSelectedCieloSeeMore.name)
        analytics.log(Analytics.Group.UPDATE, Analytics.Event.UPDATE_APP_CIELO_DETAILS_TAPPED)
        view.showCieloUpdateSteps()
    }

    override fun onSelectedPlayStoreUpdateNow() {
        log.callFunction(::onSelectedPlayStoreUpdateNow.name)
        analytics.log(Analytics.Group.UPDATE, Analytics.Event.UPDATE_APP_UPDATE_TAPPED)
        view.openPlayStore()
    }
}
