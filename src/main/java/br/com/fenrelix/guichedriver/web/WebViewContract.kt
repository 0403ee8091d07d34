/*
 * The presenter tells the view which address to show through displayUrl.
 */
package br.com.fenrelix.guichedriver.web

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface WebViewContract {

    interface View : BaseView<Presenter> {

        fun displayUrl(url: String)
    }

    interface Presenter {

        fun initialize()
    }
}
