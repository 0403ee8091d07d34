package br.com.calnolio.selvetix.datacontainer.data.submerchant

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sub-merchant (sponsored merchant) of a stored merchant (table "subMerchants").
 */
@Entity(tableName = "subMerchants")
data class SubMerchantEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "sub_merchant_id") var id: Long? = null,
    @ColumnInfo(name = "sub_merchant_parent_stone_code") var parentStoneCode: String? = null,
    @ColumnInfo(name = "sub_merchant_tax_identification_number") var taxIdentificationNumber: String? = null,
    @ColumnInfo(name = "sub_merchant_registered_identifier") var registeredIdentifier: String? = null,
    @ColumnInfo(name = "sub_merchant_mcc") var mcc: String? = null,
    @ColumnInfo(name = "sub_merchant_street") var street: String? = null,
    @ColumnInfo(name = "sub_merchant_number") var number: String? = null,
    @ColumnInfo(name = "sub_merchant_complement") var complement: String? = null,
    @ColumnInfo(name = "sub_merchant_neighborhood") var neighborhood: String? = null,
    @ColumnInfo(name = "sub_merchant_zip_code") var zipCode: String? = null,
    @ColumnInfo(name = "sub_merchant_city") var city: String? = null,
    @ColumnInfo(name = "sub_merchant_state") var state: String? = null,
    @ColumnInfo(name = "sub_merchant_application_id") var applicationId: String? = null
)
