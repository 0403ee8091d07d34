package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * A sub-merchant (sponsored merchant) to store under its parent merchant, whose Stone code is
 * initiatorCode. acquirerId is its MCC.
 */
data class SubMerchantCommand(
    val initiatorCode: String,
    val taxIdentificationNumber: String,
    val registeredIdentifier: String,
    val acquirerId: String,
    val address: Address
)
