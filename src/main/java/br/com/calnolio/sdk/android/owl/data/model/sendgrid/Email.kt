/*
 * Wraps a single address in the object form that SendGrid's JSON expects.
 */
package br.com.calnolio.sdk.android.owl.data.model.sendgrid

data class Email(
    val email: String
)
