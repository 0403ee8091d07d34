/*
 * Holds the merchant id that CancellationApiRequest exposes through ApiMerchantInfo.
 */
package stone.providers.model.auth.cancel

data class MerchantInfo(
    val id: String
)
