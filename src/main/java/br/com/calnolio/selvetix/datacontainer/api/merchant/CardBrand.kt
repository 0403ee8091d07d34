package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * A card brand the merchant accepts.
 */
data class CardBrand(
    val id: Int,
    val description: String,
    val type: Int
)
