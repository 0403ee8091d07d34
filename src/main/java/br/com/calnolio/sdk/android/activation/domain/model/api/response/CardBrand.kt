package br.com.calnolio.sdk.android.activation.domain.model.api.response

/**
 * A card brand the activated merchant accepts.
 */
data class CardBrand(
    val id: Int,
    val description: String,
    val type: Int
)
