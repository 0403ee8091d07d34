/*
 * Routes content-provider requests for merchant URIs to MerchantDao. The bare "merchant/" path
 * means all merchants, and "merchant/#" means one merchant. insert always goes through
 * insertOrUpdate, so re-sending a stone code updates the existing row instead of adding another.
 * query and delete pick the all-rows or by-stone-code DAO call from the match. update and every
 * unmatched URI throw UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException

class MerchantDatabaseProvider(
    private val merchantDao: MerchantDao,
    private val authority: String
) : DatabaseProvider {

    /**
     * Built lazily, on the first request. The "#" wildcard matches only a numeric segment, so only
     * digit-only stone codes reach MERCHANT_WITH_ID.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "merchant/", MERCHANT)
            addURI(authority, "merchant/#", MERCHANT_WITH_ID)
        }
    }

    override fun insert(
        uri: Uri,
        values: ContentValues
    ): Uri {
        return when (uriMatcher.match(uri)) {
            MERCHANT -> {
                // The returned URI carries the DAO's id, which is -1 when the matched row had no
                // id.
                val merchantId = merchantDao.insertOrUpdate(values.contentValuesToMerchantMapper())
                ContentUris.withAppendedId(uri, merchantId)
            }
            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        clientApplicationId: String
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            MERCHANT -> merchantDao.getAllMerchant()
            // The last path segment is passed on as a stone code, not a row id. A missing segment
            // yields a null cursor.
            MERCHANT_WITH_ID -> uri.lastPathSegment?.let { stoneCode ->
                merchantDao.getMerchant(stoneCode)
            }
            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Changes reach existing merchants only through insert's upsert.
        throw UnsupportedOperationException(uri)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return when (uriMatcher.match(uri)) {
            MERCHANT -> merchantDao.deleteAll()
            // A missing last segment counts as zero deleted rows.
            MERCHANT_WITH_ID -> uri.lastPathSegment?.let { stoneCode -> merchantDao.deleteByStoneCode(stoneCode) } ?: 0
            else -> throw UnsupportedOperationException(uri)
        }
    }

    companion object {
        /**
         * These codes are distinct from NO_MATCH, so unmatched URIs fall to the else branches.
         */
        private const val MERCHANT = 1
        private const val MERCHANT_WITH_ID = 2
    }
}
