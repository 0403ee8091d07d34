/*
 * The debug view pairs with a presenter whose only action is a forced crash.
 */
package br.com.fenrelix.guichedriver.debug

import br.com.fenrelix.guichedriver.shared.arch.BaseView

interface DebugContract {

    interface View : BaseView<Presenter>

    interface Presenter{
        fun onCrashSelected()
    }
}
