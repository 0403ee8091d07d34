/*
 * Pairs the operator password screen with its presenter. The view exposes display callbacks and a
 * loading state, and the presenter receives startup, password submissions and the close signal.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface OperatorPasswordContract {

    interface View: BaseView<Presenter>, LoadingView {
        fun showUsername(username: String)
        fun showAuthenticationError()
        fun showDashboard()
        fun showEmptyPasswordError()
        fun showUnexpectedError()
    }

    interface Presenter {
        fun initialize()
        fun requestedAuthentication(password: String)
        fun viewClosed()
    }
}
