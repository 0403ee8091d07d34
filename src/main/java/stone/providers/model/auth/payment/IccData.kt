/*
 * Immutable pair of track 2 and EMV-related data strings, both required.
 */
package stone.providers.model.auth.payment

data class IccData (
    val track2: String,
    val emvRelatedData: String
)
