package br.com.calnolio.selvetix.datacontainer.data.merchant

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A stored merchant (table "merchants"), one per Stone code. availableBrands is JSON.
 */
@Entity(tableName = "merchants", indices = [Index(value = ["merchant_stone_code"], unique = true)])
data class MerchantEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "merchant_id") var id: Long? = null,
    @ColumnInfo(name = "merchant_stone_code") var stoneCode: String,
    @ColumnInfo(name = "merchant_sak") var sak: String? = null,
    @ColumnInfo(name = "merchant_legal_name") var legalName: String? = null,
    @ColumnInfo(name = "merchant_display_name") var displayName: String? = null,
    @ColumnInfo(name = "merchant_short_name") var shortName: String? = null,
    @ColumnInfo(name = "merchant_mcc") var mcc: String? = null,
    @ColumnInfo(name = "merchant_tax_identification_type") var taxIdentificationType: String? = null,
    @ColumnInfo(name = "merchant_tax_identification_number") var taxIdentificationNumber: String? = null,
    @ColumnInfo(name = "merchant_currency_code") var currencyCode: String? = null,
    @ColumnInfo(name = "merchant_activation_code") var activationCode: String? = null,
    @ColumnInfo(name = "merchant_email") var email: String? = null,
    @ColumnInfo(name = "merchant_available_brands") var availableBrands: String? = null,
    @ColumnInfo(name = "merchant_application_id") var applicationId: String? = null,
    @Embedded(prefix = "merchant_") var address: AddressEntity
)
