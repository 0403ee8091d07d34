package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * A merchant to store: its terminal id (the Stone code, tid), merchant id (the sale affiliation
 * key, mid), names, MCC, tax id, currency, activation code, e-mail, address and accepted brands.
 */
data class MerchantCommand(
    val tid: String,
    val mid: String,
    val legalName: String,
    val mcc: String,
    val taxIdentificationType: TaxIdentificationType,
    val taxIdentificationNumber: String,
    val currencyCode: String,
    val activationCode: String,
    val merchantEmail: String,
    val merchantName: String,
    val address: Address,
    val availableBrands: List<CardBrand> = emptyList()
)
