/*
 * Holds the merchant id that CaptureApiRequest exposes through getId().
 */
package stone.providers.model.auth.capture

data class MerchantInfo(
    val id: String
)
