/*
 * A sub-merchant as read back; parentStoneCode and mcc hold the command's initiatorCode and
 * acquirerId.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

data class SubMerchantQuery(
    val id: Long?,
    val parentStoneCode: String,
    val taxIdentificationNumber: String,
    val registeredIdentifier: String,
    val mcc: String,
    val address: Address
)
