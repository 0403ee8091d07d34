/*
 * Converts merchants and sub-merchants between the command and query classes and ContentValues or
 * cursor rows, keyed by the MerchantContract names. Writes rename fields on the way in: tid, mid,
 * initiatorCode and acquirerId land in the STONE_CODE, SAK, PARENT_STONE_CODE and MCC columns. The
 * query classes read them back as stoneCode, sak, parentStoneCode and mcc. The brand list is
 * stored as one JSON text column and the tax id type as an enum name, and the matching query
 * mapper undoes each. On reads, required text falls back to an empty string when the column gives
 * null.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.CardBrand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantContract.Merchant
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantContract.SubMerchant
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import br.com.calnolio.selvetix.datacontainer.api.resolver.longOrNull
import br.com.calnolio.selvetix.datacontainer.api.resolver.stringOrNull
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One Gson serialises brands on write and parses them on read, so both sides share its default
 * JSON shape, which uses the property names id, description and type.
 */
private val gson = Gson()

/**
 * Neither id nor SHORT_NAME is put, and address parts are put even when null, as explicit nulls.
 */
val merchantCommandMapper: (MerchantCommand) -> ContentValues = { merchant ->
    ContentValues().apply {
        // tid and mid go into the STONE_CODE and SAK columns, which merchantQueryMapper returns as
        // stoneCode and sak.
        put(Merchant.STONE_CODE, merchant.tid)
        put(Merchant.SAK, merchant.mid)
        put(Merchant.LEGAL_NAME, merchant.legalName)
        // ifEmpty swaps only an empty name. A merchantName of "" with legalName "Acme Ltda" stores
        // "Acme Ltda", while a name of one space is stored as it is.
        put(Merchant.DISPLAY_NAME, merchant.merchantName.ifEmpty { merchant.legalName })
        put(Merchant.MCC, merchant.mcc)
        // Stores the constant's name, CPF or CNPJ. merchantQueryMapper parses it with valueOf, so
        // renaming a constant turns the type of older rows into null on read.
        put(Merchant.TAX_IDENTIFICATION_TYPE, merchant.taxIdentificationType.name)
        put(Merchant.TAX_IDENTIFICATION_NUMBER, merchant.taxIdentificationNumber)
        put(Merchant.CURRENCY_CODE, merchant.currencyCode)
        put(Merchant.ACTIVATION_CODE, merchant.activationCode)
        put(Merchant.EMAIL, merchant.merchantEmail)
        // An empty list is stored as "[]"; a single CardBrand(1, "X", 2) is stored as
        // [{"id":1,"description":"X","type":2}].
        put(Merchant.AVAILABLE_BRANDS, gson.toJson(merchant.availableBrands))
        put(Merchant.STREET, merchant.address.street)
        put(Merchant.NUMBER, merchant.address.number)
        put(Merchant.COMPLEMENT, merchant.address.complement)
        put(Merchant.NEIGHBORHOOD, merchant.address.neighborhood)
        put(Merchant.ZIP_CODE, merchant.address.zipCode)
        put(Merchant.CITY, merchant.address.city)
        put(Merchant.STATE, merchant.address.state)
    }
}

/**
 * Puts every command field, with null address parts as explicit nulls, and never puts the id.
 */
val subMerchantCommandMapper: (SubMerchantCommand) -> ContentValues = { subMerchant ->
    ContentValues().apply {
        put(SubMerchant.PARENT_STONE_CODE, subMerchant.initiatorCode)
        put(SubMerchant.TAX_IDENTIFICATION_NUMBER, subMerchant.taxIdentificationNumber)
        put(SubMerchant.REGISTERED_IDENTIFIER, subMerchant.registeredIdentifier)
        // acquirerId goes into the MCC column and comes back as SubMerchantQuery.mcc.
        put(SubMerchant.MCC, subMerchant.acquirerId)
        put(SubMerchant.STREET, subMerchant.address.street)
        put(SubMerchant.NUMBER, subMerchant.address.number)
        put(SubMerchant.COMPLEMENT, subMerchant.address.complement)
        put(SubMerchant.NEIGHBORHOOD, subMerchant.address.neighborhood)
        put(SubMerchant.ZIP_CODE, subMerchant.address.zipCode)
        put(SubMerchant.CITY, subMerchant.address.city)
        put(SubMerchant.STATE, subMerchant.address.state)
    }
}

/**
 * Type text that matches no constant, for example "cnpj" in lower case, makes valueOf throw, and
 * runCatching turns that into a null type instead of failing the whole read. A null brand column
 * gives an empty list. In the address, complement and zipCode stay null while the other parts fall
 * back to empty strings.
 */
val merchantQueryMapper: (Cursor) -> MerchantQuery = { cursor ->
    MerchantQuery(
        id = cursor.longOrNull(Merchant.ID),
        stoneCode = cursor.stringOrNull(Merchant.STONE_CODE) ?: "",
        sak = cursor.stringOrNull(Merchant.SAK) ?: "",
        legalName = cursor.stringOrNull(Merchant.LEGAL_NAME) ?: "",
        displayName = cursor.stringOrNull(Merchant.DISPLAY_NAME) ?: "",
        shortName = cursor.stringOrNull(Merchant.SHORT_NAME),
        mcc = cursor.stringOrNull(Merchant.MCC) ?: "",
        taxIdentificationType = cursor.stringOrNull(Merchant.TAX_IDENTIFICATION_TYPE)
            ?.let { runCatching { TaxIdentificationType.valueOf(it) }.getOrNull() },
        taxIdentificationNumber = cursor.stringOrNull(Merchant.TAX_IDENTIFICATION_NUMBER) ?: "",
        currencyCode = cursor.stringOrNull(Merchant.CURRENCY_CODE) ?: "",
        activationCode = cursor.stringOrNull(Merchant.ACTIVATION_CODE) ?: "",
        email = cursor.stringOrNull(Merchant.EMAIL) ?: "",
        address = Address(
            street = cursor.stringOrNull(Merchant.STREET) ?: "",
            number = cursor.stringOrNull(Merchant.NUMBER) ?: "",
            complement = cursor.stringOrNull(Merchant.COMPLEMENT),
            neighborhood = cursor.stringOrNull(Merchant.NEIGHBORHOOD) ?: "",
            zipCode = cursor.stringOrNull(Merchant.ZIP_CODE),
            city = cursor.stringOrNull(Merchant.CITY) ?: "",
            state = cursor.stringOrNull(Merchant.STATE) ?: ""
        ),
        availableBrands = cursor.stringOrNull(Merchant.AVAILABLE_BRANDS)
            ?.let { gson.fromJson<List<CardBrand>>(it, object : TypeToken<List<CardBrand>>() {}.type) }
            ?: emptyList()
    )
}

/**
 * The address follows the same rule as for merchants: complement and zipCode may be null, and the
 * other parts read as empty strings when their columns are null.
 */
val subMerchantQueryMapper: (Cursor) -> SubMerchantQuery = { cursor ->
    SubMerchantQuery(
        id = cursor.longOrNull(SubMerchant.ID),
        parentStoneCode = cursor.stringOrNull(SubMerchant.PARENT_STONE_CODE) ?: "",
        taxIdentificationNumber = cursor.stringOrNull(SubMerchant.TAX_IDENTIFICATION_NUMBER) ?: "",
        registeredIdentifier = cursor.stringOrNull(SubMerchant.REGISTERED_IDENTIFIER) ?: "",
        mcc = cursor.stringOrNull(SubMerchant.MCC) ?: "",
        address = Address(
            street = cursor.stringOrNull(SubMerchant.STREET) ?: "",
            number = cursor.stringOrNull(SubMerchant.NUMBER) ?: "",
            complement = cursor.stringOrNull(SubMerchant.COMPLEMENT),
            neighborhood = cursor.stringOrNull(SubMerchant.NEIGHBORHOOD) ?: "",
            zipCode = cursor.stringOrNull(SubMerchant.ZIP_CODE),
            city = cursor.stringOrNull(SubMerchant.CITY) ?: "",
            state = cursor.stringOrNull(SubMerchant.STATE) ?: ""
        )
    )
}
