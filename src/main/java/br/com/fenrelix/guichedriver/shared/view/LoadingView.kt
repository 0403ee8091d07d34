/*
 * Contract for a view that can show and hide a loading indicator.
 */
package br.com.fenrelix.guichedriver.shared.view

interface LoadingView {
    fun showLoading ()
    fun hideLoading ()
}
