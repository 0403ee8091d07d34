/*
 * Declares storage for merchants keyed by stone code, with reads handed back as raw cursors.
 * insertOrUpdate adds an upsert on top, combining getMerchant with insert or update.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

import android.database.Cursor

interface MerchantDao {

    fun insert(merchantEntity: MerchantEntity): Long
    fun update(merchantEntity: MerchantEntity)
    fun deleteAll(): Int
    fun deleteByStoneCode(stoneCode: String): Int
    fun getMerchant(stoneCode: String): Cursor?
    fun getAllMerchant(): Cursor

    /**
     * Returns the new row id from insert when the stone code is unknown. Otherwise it returns the
     * id of the stored match after overwriting it. The result is -1 when that stored row has a
     * null id.
     */
    fun insertOrUpdate(merchantEntity: MerchantEntity): Long {
        val merchant = getMerchant(merchantEntity.stoneCode)
        val mapper = cursorToMerchantMapper
        // Reads every row of the cursor once, then closes it
        val merchants = merchant.use {
            val result = ArrayList<MerchantEntity>()
            // A null or empty cursor leaves the list empty, which leads to an insert.
            if (merchant != null && merchant.moveToFirst()) {
                while (!merchant.isAfterLast) {
                    result.add(mapper(merchant))
                    merchant.moveToNext()
                }
            }
            result
        }
        return if (merchants.isEmpty()) {
            insert(merchantEntity)
        } else {
            // Only the first match is updated. Any further rows with the same stone code stay as
            // they are.
            merchants.first().id?.let { id ->
                update(merchantEntity.copy(id = id))
                id
            } ?: -1L
        }
    }
}
