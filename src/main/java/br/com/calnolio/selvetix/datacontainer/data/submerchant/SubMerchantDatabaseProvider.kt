/*
 * Adds and reads sub-merchants through the shared table provider. Each sub_merchant_ value of an
 * insert is copied into a new entity, and queries run over the subMerchants table using its own
 * column names.
 */
package br.com.calnolio.selvetix.datacontainer.data.submerchant

import android.content.ContentValues
import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.CLIENT_APPLICATION_ID
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.TableDatabaseProvider

/**
 * Serves "sub_merchant/".
 */
class SubMerchantDatabaseProvider(
    private val subMerchantDao: SubMerchantDao,
    private val authority: String
) : TableDatabaseProvider("subMerchants") {

    /**
     * Every column is optional: a missing key stores null, including the parent Stone code, so a
     * row can be stored without a link to a merchant. The zip code key is sub_merchant_zip_code,
     * unlike the merchant address key merchant_zipCode. The row id is left to the table.
     */
    override fun insertRow(values: ContentValues): Long = subMerchantDao.insert(
        SubMerchantEntity(
            parentStoneCode = values.getAsString("sub_merchant_parent_stone_code"),
            taxIdentificationNumber = values.getAsString("sub_merchant_tax_identification_number"),
            registeredIdentifier = values.getAsString("sub_merchant_registered_identifier"),
            mcc = values.getAsString("sub_merchant_mcc"),
            street = values.getAsString("sub_merchant_street"),
            number = values.getAsString("sub_merchant_number"),
            complement = values.getAsString("sub_merchant_complement"),
            neighborhood = values.getAsString("sub_merchant_neighborhood"),
            zipCode = values.getAsString("sub_merchant_zip_code"),
            city = values.getAsString("sub_merchant_city"),
            state = values.getAsString("sub_merchant_state"),
            applicationId = values.getAsString(CLIENT_APPLICATION_ID)
        )
    )

    /**
     * The cursor shows the table's own column names, since no view renames them.
     */
    override fun rawQuery(query: SupportSQLiteQuery): Cursor = subMerchantDao.query(query)
}
