/*
 * Describes the calling app by an internal name and a version.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.request

interface ApiAppInfo {
    val internalName: String
    val version: String
}
