/*
 * On initialize, logs the screen-show event under the support group. Analytics defaults to
 * Analytics.default and can be passed in instead.
 */
package br.com.fenrelix.guichedriver.cleardatabase.success

import br.com.fenrelix.guichedriver.shared.analytics.Analytics

class ClearDatabaseSuccessPresenter(private val analytics: Analytics = Analytics.default) :
    ClearDatabaseSuccessContract.Presenter {

    override fun initialize() {
        analytics.log(Analytics.Group.SUPPORT, Analytics.Event.CLEAR_DATABASE_SUCCESS_SCREEN_SHOW)
    }

}
