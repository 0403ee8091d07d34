/*
 * Bundles a shipping type with one source and a list of destinations.
 */
package br.com.calnolio.sdk.android.owl.domain.model

data class ShippingConfig(
    val shippingType: ShippingType,
    val source: String,
    val destination: List<String>
)
