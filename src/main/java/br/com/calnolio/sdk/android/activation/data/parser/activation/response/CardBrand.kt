package br.com.calnolio.sdk.android.activation.data.parser.activation.response

/**
 * A card brand the merchant may accept, as listed in the terminal parameters.
 */
data class CardBrand(
    var id: Int = 0,
    var description: String = "",
    var type: Int = 0
)
