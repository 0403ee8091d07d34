/*
 * onCrashSelected always throws a RuntimeException, which propagates into the click listener.
 */
package br.com.fenrelix.guichedriver.debug

class DebugPresenter : DebugContract.Presenter {

    override fun onCrashSelected() {
        throw RuntimeException("On crash in Debug Screen")
    }

}
