/*
 * Converts the activation API's Merchant response into the data container's MerchantCommand. It
 * copies the identity fields, maps the tax identification type and card brands into the data
 * container's own types, and fills absent contact and address values with empty text.
 * toMerchantCommand drives the conversion and calls convertCardBrand and the private enum mapping.
 * The constants supply the placeholders and the fixed currency code.
 */
package br.com.calnolio.sdk.android.activation.data.repository.merchant

import br.com.calnolio.selvetix.datacontainer.api.merchant.Address
import br.com.calnolio.selvetix.datacontainer.api.merchant.CardBrand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Merchant

const val NO_VALUE_INT = 0
const val NO_VALUE_TEXT = ""
/**
 * Sent as text, so every command carries "986" whatever the merchant response holds.
 */
const val CURRENCY_CODE_DEFAULT = 986

/**
 * legalName and merchantName both take name, and activationCode is always empty. A null contact,
 * address or address field becomes empty text, so a merchant with no addressInfo yields an Address
 * of seven empty strings.
 */
internal fun Merchant.toMerchantCommand(): MerchantCommand {
    val taxIdentification = this.taxIdentification
    val addressInfo = this.addressInfo

    return MerchantCommand(
        tid = this.terminalId,
        mid = this.merchantId,
        legalName = this.name,
        mcc = this.mcc,
        taxIdentificationType = taxIdentification.type.toTaxIdentificationDataContainerType(),
        taxIdentificationNumber = taxIdentification.number,
        currencyCode = CURRENCY_CODE_DEFAULT.toString(),
        activationCode = NO_VALUE_TEXT,
        merchantEmail = this.contact?.email ?: NO_VALUE_TEXT,
        merchantName = this.name,
        availableBrands = convertCardBrand(this.availableBrands),
        address = Address(
            street = addressInfo?.street?: NO_VALUE_TEXT,
            number = addressInfo?.number?: NO_VALUE_TEXT,
            complement = addressInfo?.complement?: NO_VALUE_TEXT,
            neighborhood = addressInfo?.neighborhood?: NO_VALUE_TEXT,
            zipCode = addressInfo?.zipCode?: NO_VALUE_TEXT,
            city = addressInfo?.city?: NO_VALUE_TEXT,
            state = addressInfo?.state?: NO_VALUE_TEXT
        )
    )
}

/**
 * Builds a new list in input order, one data container CardBrand per response brand with id,
 * description and type copied; an empty input gives an empty list.
 */
internal fun convertCardBrand(brands: List<br.com.calnolio.sdk.android.activation.domain.model.api.response.CardBrand>): List<CardBrand> {
    val result = mutableListOf<CardBrand>()
    brands.forEach { cardBrand ->
        result.add(
            CardBrand(
                id = cardBrand.id,
                description = cardBrand.description,
                type = cardBrand.type
            )
        )
    }

    return result
}

/**
 * The when has no else branch, so a new value in the response type stops compilation until it is
 * mapped here.
 */
private fun br.com.calnolio.sdk.android.activation.domain.model.api.response.TaxIdentificationType.toTaxIdentificationDataContainerType(): TaxIdentificationType =
    when (this) {
        br.com.calnolio.sdk.android.activation.domain.model.api.response.TaxIdentificationType.CPF -> TaxIdentificationType.CPF
        br.com.calnolio.sdk.android.activation.domain.model.api.response.TaxIdentificationType.CNPJ -> TaxIdentificationType.CNPJ
    }
