/*
 * Callbacks for the whole app moving between foreground and background.
 */
package br.com.fenrelix.guichedriver

interface LifecycleDelegate {

    fun onAppForegrounded()

    fun onAppBackgrounded()
}
