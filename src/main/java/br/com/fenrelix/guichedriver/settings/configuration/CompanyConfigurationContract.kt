package br.com.fenrelix.guichedriver.settings.configuration

import br.com.fenrelix.guichedriver.shared.arch.BaseView
import br.com.fenrelix.guichedriver.shared.view.LoadingView

interface CompanyConfigurationContract {
    interface View : BaseView<Presenter>, LoadingView {
        fun showInvalidCode()
        /**
         * The message may be null.
         */
        fun showCodeNotFound(message: String?)
        fun showAuthentication()
    }

    interface Presenter {
        fun initialize()
        /**
         * Receives an empty string when the field has no text.
         */
        fun validateCode(code: String)

        /**
         * Called from onDestroy, so a pending request never reaches the closed view.
         */
        fun viewClosed()
    }
}
