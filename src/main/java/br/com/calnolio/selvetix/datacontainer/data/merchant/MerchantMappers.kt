package br.com.calnolio.selvetix.datacontainer.data.merchant

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.CLIENT_APPLICATION_ID

/**
 * Reads the current row of a "merchants" cursor.
 */
val cursorToMerchantMapper: (Cursor) -> MerchantEntity = { cursor ->
    fun string(column: String) = cursor.getColumnIndex(column).let { if (it < 0 || cursor.isNull(it)) null else cursor.getString(it) }
    MerchantEntity(
        id = cursor.getColumnIndex("merchant_id").let { if (it < 0 || cursor.isNull(it)) null else cursor.getLong(it) },
        stoneCode = string("merchant_stone_code") ?: "",
        sak = string("merchant_sak"),
        legalName = string("merchant_legal_name"),
        displayName = string("merchant_display_name"),
        shortName = string("merchant_short_name"),
        mcc = string("merchant_mcc"),
        taxIdentificationType = string("merchant_tax_identification_type"),
        taxIdentificationNumber = string("merchant_tax_identification_number"),
        currencyCode = string("merchant_currency_code"),
        activationCode = string("merchant_activation_code"),
        email = string("merchant_email"),
        availableBrands = string("merchant_available_brands"),
        applicationId = string("merchant_application_id"),
        address = AddressEntity(
            street = string("merchant_street") ?: "",
            number = string("merchant_number") ?: "",
            complement = string("merchant_complement") ?: "",
            neighborhood = string("merchant_neighborhood") ?: "",
            zipCode = string("merchant_zipCode") ?: "",
            city = string("merchant_city") ?: "",
            state = string("merchant_state") ?: ""
        )
    )
}

/**
 * The merchant a content provider insert carries.
 */
fun ContentValues.contentValuesToMerchantMapper(): MerchantEntity = MerchantEntity(
    stoneCode = getAsString("merchant_stone_code") ?: throw IllegalArgumentException("A merchant needs its Stone code"),
    sak = getAsString("merchant_sak"),
    legalName = getAsString("merchant_legal_name"),
    displayName = getAsString("merchant_display_name"),
    shortName = getAsString("merchant_short_name"),
    mcc = getAsString("merchant_mcc"),
    taxIdentificationType = getAsString("merchant_tax_identification_type"),
    taxIdentificationNumber = getAsString("merchant_tax_identification_number"),
    currencyCode = getAsString("merchant_currency_code"),
    activationCode = getAsString("merchant_activation_code"),
    email = getAsString("merchant_email"),
    availableBrands = getAsString("merchant_available_brands"),
    applicationId = getAsString(CLIENT_APPLICATION_ID),
    address = AddressEntity(
        street = getAsString("merchant_street") ?: "",
        number = getAsString("merchant_number") ?: "",
        complement = getAsString("merchant_complement") ?: "",
        neighborhood = getAsString("merchant_neighborhood") ?: "",
        zipCode = getAsString("merchant_zipCode") ?: "",
        city = getAsString("merchant_city") ?: "",
        state = getAsString("merchant_state") ?: ""
    )
)
