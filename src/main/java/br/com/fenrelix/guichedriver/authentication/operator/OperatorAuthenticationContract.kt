/*
 * Pairs the operator-selection screen's view with its presenter. The presenter loads and filters
 * users and reports lists, errors and navigation back through View calls. The view forwards
 * lifecycle events, taps and search-query changes to the Presenter.
 */
package br.com.fenrelix.guichedriver.authentication.operator

import br.com.fenrelix.guichedriver.model.User
import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface OperatorAuthenticationContract {

    interface View : BaseView<Presenter>, LoadingView {

        fun showUsers(users: List<User>)

        fun showOperatorPasswordScreen(userId: Long)

        fun showErrorLoadingUsers(message: String?)

        fun showErrorUpdatingUsers(message: String?)

        fun showCloseScreenMessage()

        fun showPrinterConfiguration()

        fun showPrinterNotConfiguredError()

        fun showEmptyResult()

        fun reloadOptionsMenu()

    }

    interface Presenter {

        fun initialize()

        fun fetchUsers()

        fun updateUsers()

        fun selectedUser(index: Int, user: User)

        fun onCloseScreen()

        fun onPrinterNotConfigured()

        fun viewClosed()

        fun changedSearchQuery(query: String)

        fun searchTapped()

        /**
         * Reports whether a user list has been handed to the search filter yet.
         */
        fun operatorsLoaded(): Boolean

    }

}
