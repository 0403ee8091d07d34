/*
 * Declares the merchant storage operations: saving merchants and sub-merchants, looking them up by
 * stone code or parent stone code, listing all of them, and deleting.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

interface MerchantApi {
    fun saveMerchant(merchant: MerchantCommand): Long

    fun saveSubMerchant(subMerchant: SubMerchantCommand): Long

    fun getFirstMerchant(): MerchantQuery

    fun getMerchant(stoneCode: String): MerchantQuery

    fun getSubMerchants(parentStoneCode: String): List<SubMerchantQuery>

    fun getAllMerchants(): List<MerchantQuery>

    fun deleteMerchant(stoneCode: String): Boolean

    fun deleteAllMerchants(): Boolean
}
