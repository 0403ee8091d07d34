package br.com.calnolio.sdk.android.owl.domain.model

/**
 * How a receipt is delivered: an HTML e-mail built from a SendGrid dynamic template.
 */
enum class ShippingType {
    SENDGRID_HTML
}
