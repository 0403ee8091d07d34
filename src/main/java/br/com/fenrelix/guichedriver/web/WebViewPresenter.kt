/*
 * Holds the address from the activity and logs it as a web-view-shown analytics property on
 * initialize.
 */
package br.com.fenrelix.guichedriver.web

import br.com.fenrelix.guichedriver.shared.analytics.Analytics

class WebViewPresenter(
    private val view: WebViewContract.View,
    private val url: String,
    private val analytics: Analytics = Analytics.default
) : WebViewContract.Presenter {

    override fun initialize() {
        analytics.log(
            group = Analytics.Group.WEB_VIEW,
            event = Analytics.Event.WEB_VIEW_SCREEN_SHOWN,
            properties = mapOf(Analytics.Property.URL to url)
        )
        // Display follows logging, and each initialize call both logs and loads the page again.
        view.displayUrl(url)
    }
}
