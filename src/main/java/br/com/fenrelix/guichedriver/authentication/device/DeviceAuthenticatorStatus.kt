/*
 * Outcome of one device authentication request, built by DeviceAuthenticator from each response.
 */
package br.com.fenrelix.guichedriver.authentication.device

import retrofit2.Response

data class DeviceAuthenticatorStatus(val success: Boolean, val code: Int, val cause: String = "", val response: Response<*>? = null)
