/*
 * Wraps the merchant identifier that ReversionApiRequest exposes as its API id.
 */
package stone.providers.model.auth.revert

data class MerchantInfo(val id: String)
