/*
 * Logs one analytics event when the screen is shown and one for each button tap. After a tap it
 * asks the view either to leave the app or to close the screen. initialize is meant to run once
 * the view has set up its presenter.
 */
package br.com.fenrelix.guichedriver.homolog

import br.com.fenrelix.guichedriver.shared.analytics.Analytics

/**
 * analytics defaults to Analytics.default, so a caller can pass another instance to capture the
 * logged events.
 */
class HomologInformationPresenter(
        private val view: HomologInformationContract.View,
        private val analytics: Analytics = Analytics.default
): HomologInformationContract.Presenter {

    override fun initialize() {
        analytics.log(Analytics.Group.MAIN, Analytics.Event.HOMOLOG_INFORMATION_SCREEN_SHOWN)
    }

    override fun onSelectedExit() {
        analytics.log(Analytics.Group.MAIN, Analytics.Event.HOMOLOG_INFORMATION_EXIT_TAPPED)

        view.closeApplication()
    }

    override fun onSelectedContinue() {
        analytics.log(Analytics.Group.MAIN, Analytics.Event.HOMOLOG_INFORMATION_CONTINUE_TAPPED)

        view.closeScreen()
    }
}
