package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * A stored merchant. displayName is its name for people (the merchant name, or the legal name
 * when it has none).
 */
data class MerchantQuery(
    val id: Long?,
    val stoneCode: String,
    val sak: String,
    val legalName: String,
    val displayName: String,
    val shortName: String?,
    val mcc: String,
    val taxIdentificationType: TaxIdentificationType?,
    val taxIdentificationNumber: String,
    val currencyCode: String,
    val activationCode: String,
    val email: String,
    val address: Address,
    val availableBrands: List<CardBrand>
)
