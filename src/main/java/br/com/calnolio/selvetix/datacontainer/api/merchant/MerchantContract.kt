/*
 * Table, resource path and column names for merchants and sub-merchants. Unlike the other
 * contracts, each nested object holds its own PREFIX, "merchant_" or "sub_merchant_", so the two
 * sets of names stay apart. As the merchant mappers write them, AVAILABLE_BRANDS holds the brand
 * list as JSON and TAX_IDENTIFICATION_TYPE holds the enum constant's name.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

object MerchantContract {

    object Merchant {
        const val PREFIX = "merchant_"
        const val TABLE_NAME = "merchants"
        const val RESOURCE_PATH = "merchant/"
        const val ID = "${PREFIX}id"
        const val STONE_CODE = "${PREFIX}stone_code"
        const val SAK = "${PREFIX}sak"
        const val LEGAL_NAME = "${PREFIX}legal_name"
        const val DISPLAY_NAME = "${PREFIX}display_name"
        /**
         * SHORT_NAME is read by merchantQueryMapper but never written by merchantCommandMapper.
         */
        const val SHORT_NAME = "${PREFIX}short_name"
        const val MCC = "${PREFIX}mcc"
        const val TAX_IDENTIFICATION_TYPE = "${PREFIX}tax_identification_type"
        const val TAX_IDENTIFICATION_NUMBER = "${PREFIX}tax_identification_number"
        const val CURRENCY_CODE = "${PREFIX}currency_code"
        const val ACTIVATION_CODE = "${PREFIX}activation_code"
        const val EMAIL = "${PREFIX}email"
        const val AVAILABLE_BRANDS = "${PREFIX}available_brands"
        const val STREET = "${PREFIX}street"
        const val NUMBER = "${PREFIX}number"
        const val COMPLEMENT = "${PREFIX}complement"
        const val NEIGHBORHOOD = "${PREFIX}neighborhood"
        /**
         * Camel case, "merchant_zipCode", while the sub-merchant column below is
         * "sub_merchant_zip_code". Each mapper uses its own constant, so the two must not be
         * swapped.
         */
        const val ZIP_CODE = "${PREFIX}zipCode"
        const val CITY = "${PREFIX}city"
        const val STATE = "${PREFIX}state"
        const val APPLICATION_ID = "${PREFIX}application_id"
    }

    object SubMerchant {
        const val PREFIX = "sub_merchant_"
        const val TABLE_NAME = "subMerchants"
        const val RESOURCE_PATH = "sub_merchant/"
        const val ID = "${PREFIX}id"
        /**
         * Holds the parent merchant's code, taken from SubMerchantCommand.initiatorCode.
         */
        const val PARENT_STONE_CODE = "${PREFIX}parent_stone_code"
        const val TAX_IDENTIFICATION_NUMBER = "${PREFIX}tax_identification_number"
        const val REGISTERED_IDENTIFIER = "${PREFIX}registered_identifier"
        const val MCC = "${PREFIX}mcc"
        const val STREET = "${PREFIX}street"
        const val NUMBER = "${PREFIX}number"
        const val COMPLEMENT = "${PREFIX}complement"
        const val NEIGHBORHOOD = "${PREFIX}neighborhood"
        const val ZIP_CODE = "${PREFIX}zip_code"
        const val CITY = "${PREFIX}city"
        const val STATE = "${PREFIX}state"
        const val APPLICATION_ID = "${PREFIX}application_id"
    }
}
