/*
 * Switches the API host only when Retrofit is already built and the new URL differs from the
 * current one.
 */
package br.com.fenrelix.guichedriver.shared.network

class RetrofitManagerWrapper {

    fun changeBaseURL(baseURL: String) {
        if (RetrofitManager.baseUrl() != null && RetrofitManager.baseUrl() != baseURL) {
            RetrofitManager.changeBaseURL(baseURL)
        }
    }

}
