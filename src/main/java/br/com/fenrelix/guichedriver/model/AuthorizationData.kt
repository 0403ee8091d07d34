/*
 * Pairs an access token with a refresh token, either possibly null.
 */
package br.com.fenrelix.guichedriver.model

data class AuthorizationData(var accessToken: String?,var refreshToken: String?) {
}
