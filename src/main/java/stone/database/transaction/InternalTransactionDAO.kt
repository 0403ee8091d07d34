/*
 * Stores transactions in one SQLite table whose data column holds the whole object as Gson JSON.
 * The other columns copy fields only so that rows can be found by them. Every read loads just the
 * JSON and rebuilds objects from it, so what comes back is what json() wrote. save inserts and
 * then rewrites the JSON so it carries the new id.
 */
package stone.database.transaction

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import android.graphics.Bitmap
import stone.utils.card.CardUtil

/**
 * The SDK's local transaction store (used when the data container is off): one row per
 * transaction, with the columns transactions are looked up by (status as the status ordinal, atk,
 * itk, authorization_code, sak) and the whole transaction as JSON. The signature bitmap and the
 * card's verification value are not kept, and the card number is kept masked.
 */
class InternalTransactionDAO(context: Context) {

    private val helper = Helper(context.applicationContext)

    /**
     * Drops every field whose declared type is Bitmap and every field named cvv, in
     * TransactionObject and in any object nested in it, both on write and on read.
     */
    private val gson: Gson = GsonBuilder()
        .setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean = f.declaredClass == Bitmap::class.java || f.name == "cvv"
            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .create()

    /**
     * Stores a new transaction and sets its idFromBase to the new row id.
     */
    fun save(transactionObject: TransactionObject): Int {
        // The insert writes JSON holding the old idFromBase (0 for a new object). The update after
        // it rewrites the data column once the id is known, so a later findById(5) returns an
        // object whose idFromBase is 5. insertOrThrow raises SQLException instead of returning -1.
        val id = helper.writableDatabase.insertOrThrow(TABLE, null, values(transactionObject)).toInt()
        transactionObject.idFromBase = id
        helper.writableDatabase.update(TABLE, ContentValues().apply { put(COLUMN_DATA, json(transactionObject)) },
            "$COLUMN_ID = ?", arrayOf(id.toString()))
        return id
    }

    /**
     * Matches the row by idFromBase and returns the number of rows changed. AUTOINCREMENT ids
     * start at 1, so an object never saved (id 0) changes nothing and this returns 0.
     */
    fun update(transactionObject: TransactionObject): Int =
        helper.writableDatabase.update(TABLE, values(transactionObject), "$COLUMN_ID = ?", arrayOf(transactionObject.idFromBase.toString()))

    /**
     * The highest id stored, or 0 when there is none.
     */
    fun findLastId(): Int =
        helper.readableDatabase.rawQuery("SELECT MAX($COLUMN_ID) FROM $TABLE", null).use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else 0
        }

    fun findAll(): List<TransactionObject> = query(null, null, "$COLUMN_ID ASC")

    fun findAllOrderByIdDesc(): List<TransactionObject> = query(null, null, "$COLUMN_ID DESC")

    fun findById(id: Int): TransactionObject? = query("$COLUMN_ID = ?", arrayOf(id.toString()), null).firstOrNull()

    /**
     * Transactions matching every entry (column to value): status (ordinal), atk, itk,
     * authorization_code. An unknown column throws.
     */
    fun findByFilter(filters: Map<String, String>): List<TransactionObject> {
        if (filters.isEmpty()) return findAll()
        // Keys are pasted into the SQL text while values are bound as arguments, so only the
        // listed column names get through. require throws IllegalArgumentException for any other
        // key.
        filters.keys.forEach { require(it in FILTER_COLUMNS) { "Unknown transaction filter: $it" } }
        // For example, {status="2", atk="A1"} gives "status = ? AND atk = ?" with arguments ["2",
        // "A1"], because the keys and values of one map iterate in the same order. Status must be
        // given as ordinal text, the way values() stores it.
        val selection = filters.keys.joinToString(" AND ") { "$it = ?" }
        return query(selection, filters.values.toTypedArray(), "$COLUMN_ID ASC")
    }

    /**
     * A null key is bound as the empty string. Rows whose sak is NULL never match, since = is not
     * true for NULL. Returns the number of rows deleted.
     */
    fun deleteBySak(saleAffiliationKey: String?): Int =
        helper.writableDatabase.delete(TABLE, "$COLUMN_SAK = ?", arrayOf(saleAffiliationKey ?: ""))

    /**
     * Removes every stored transaction.
     */
    fun drop() {
        // AUTOINCREMENT keeps its counter after rows are deleted. findLastId then returns 0, while
        // the next save still gets an id above the old highest.
        helper.writableDatabase.delete(TABLE, null, null)
    }

    private fun query(selection: String?, args: Array<String>?, orderBy: String?): List<TransactionObject> =
        helper.readableDatabase.query(TABLE, arrayOf(COLUMN_DATA), selection, args, null, null, orderBy).use { cursor ->
            val list = ArrayList<TransactionObject>()
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), TransactionObject::class.java))
            }
            list
        }

    private fun json(transactionObject: TransactionObject): String = gson.toJsonTree(transactionObject).asJsonObject.apply {
        // Numbers of 10 or more characters are replaced in the JSON by CardUtil's formatted form,
        // and the object keeps the full number. Gson leaves a null number out, so nothing is added
        // in that case.
        transactionObject.cardHolderNumber?.takeIf { it.length >= 10 }?.let { addProperty("cardHolderNumber", CardUtil().formatCreditCard(it)) }
    }.toString()

    private fun values(transactionObject: TransactionObject) = ContentValues().apply {
        // Stores the enum ordinal as text; for example, the third constant gives "2". Reordering
        // the enum's constants changes what stored rows mean.
        put(COLUMN_STATUS, transactionObject.transactionStatus?.ordinal?.toString())
        put(COLUMN_ATK, transactionObject.acquirerTransactionKey)
        put(COLUMN_ITK, transactionObject.initiatorTransactionKey)
        put(COLUMN_AUTHORIZATION_CODE, transactionObject.authorizationCode)
        put(COLUMN_SAK, transactionObject.saleAffiliationKey)
        put(COLUMN_DATA, json(transactionObject))
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_STATUS TEXT, $COLUMN_ATK TEXT, " +
                        "$COLUMN_ITK TEXT, $COLUMN_AUTHORIZATION_CODE TEXT, $COLUMN_SAK TEXT, $COLUMN_DATA TEXT NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    companion object {
        private const val DATABASE_NAME = "stone_transactions.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE = "transactions"
        private const val COLUMN_ID = "id"
        private const val COLUMN_STATUS = "status"
        private const val COLUMN_ATK = "atk"
        private const val COLUMN_ITK = "itk"
        private const val COLUMN_AUTHORIZATION_CODE = "authorization_code"
        private const val COLUMN_SAK = "sak"
        private const val COLUMN_DATA = "data"
        private val FILTER_COLUMNS = setOf(COLUMN_STATUS, COLUMN_ATK, COLUMN_ITK, COLUMN_AUTHORIZATION_CODE)
    }
}
