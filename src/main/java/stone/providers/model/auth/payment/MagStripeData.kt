/*
 * Only securityCode is nullable; the three tracks default to empty strings.
 */
package stone.providers.model.auth.payment

data class MagStripeData(
    val securityCode:String? = null,
    val track1:String = "",
    val track2:String = "",
    val track3:String = ""
)
