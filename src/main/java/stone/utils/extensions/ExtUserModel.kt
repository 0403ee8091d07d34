/*
 * Copies merchant identity and address data into an existing UserModel in place, from either a
 * MerchantParameters object or an activation Merchant. Both extensions write the same eight
 * properties, so whichever runs last overwrites all of them.
 */
package stone.utils.extensions

import br.com.calnolio.sdk.android.activation.domain.model.api.response.Merchant
import stone.application.xml.classes.MerchantParameters
import stone.user.UserModel

fun UserModel.fillMerchantParametersData(merchantParameters: MerchantParameters) {
    merchantAddress.distric = merchantParameters.address.District
    merchantAddress.street = merchantParameters.address.Street
    merchantAddress.neighborhood = merchantParameters.address.Neighborhood
    merchantAddress.city = merchantParameters.address.City
    merchantAddress.doorNumber = merchantParameters.address.DoorNumber
    saleAffiliationKey = merchantParameters.saleAffiliationKey
    merchantDocumentNumber = merchantParameters.identificationCode
    merchantName = merchantParameters.companyName
}

/**
 * A null addressInfo sets all five address fields to null, erasing values from an earlier fill,
 * while the three identity fields are still copied.
 */
fun UserModel.fillActivationMerchant(merchant: Merchant) {
    merchantAddress.distric = merchant.addressInfo?.state
    merchantAddress.street = merchant.addressInfo?.street
    merchantAddress.neighborhood = merchant.addressInfo?.neighborhood
    merchantAddress.city = merchant.addressInfo?.city
    merchantAddress.doorNumber = merchant.addressInfo?.number
    saleAffiliationKey = merchant.merchantId
    merchantDocumentNumber = merchant.taxIdentification.number
    merchantName = merchant.name
}
