/*
 * Declares Room's merchant queries and wraps them in RoomMerchantDao, which forwards each
 * MerchantDao call to the generated DAO unchanged.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * Room's access to the merchants table, behind [MerchantDao].
 */
@Dao
interface MerchantRoomDao {

    @Insert
    fun insert(merchantEntity: MerchantEntity): Long

    /**
     * Room matches the row by merchant_id, so the entity must carry the stored id. One with a null
     * id changes no row.
     */
    @Update
    fun update(merchantEntity: MerchantEntity)

    /**
     * Returns the number of rows removed, 0 on an empty table.
     */
    @Query("DELETE FROM merchants")
    fun deleteAll(): Int

    /**
     * Removes at most one row, because merchant_stone_code has a unique index.
     */
    @Query("DELETE FROM merchants WHERE merchant_stone_code = :stoneCode")
    fun deleteByStoneCode(stoneCode: String): Int

    /**
     * The cursor holds zero or one row, by the same unique index, and must be closed by the
     * caller.
     */
    @Query("SELECT * FROM merchants WHERE merchant_stone_code = :stoneCode")
    fun getMerchant(stoneCode: String): Cursor

    @Query("SELECT * FROM merchants ORDER BY merchant_id ASC")
    fun getAllMerchant(): Cursor
}

/**
 * [MerchantDao] over Room.
 */
class RoomMerchantDao(private val roomDao: MerchantRoomDao) : MerchantDao {
    override fun insert(merchantEntity: MerchantEntity): Long = roomDao.insert(merchantEntity)
    override fun update(merchantEntity: MerchantEntity) = roomDao.update(merchantEntity)
    override fun deleteAll(): Int = roomDao.deleteAll()
    override fun deleteByStoneCode(stoneCode: String): Int = roomDao.deleteByStoneCode(stoneCode)
    /**
     * Widens Room's non-null cursor to the interface's nullable type; this implementation never
     * returns null.
     */
    override fun getMerchant(stoneCode: String): Cursor? = roomDao.getMerchant(stoneCode)
    override fun getAllMerchant(): Cursor = roomDao.getAllMerchant()
}
