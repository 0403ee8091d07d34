/*
 * Converts addresses both ways between the SDK Address and the data container's merchant Address,
 * copying street, number, neighborhood, city and district field by field.
 */
package stone.utils.datacontainermapper

import stone.user.Address

fun Address.toDataContainerAddress(): br.com.calnolio.selvetix.datacontainer.api.merchant.Address {
    return br.com.calnolio.selvetix.datacontainer.api.merchant.Address(
        street, doorNumber, "", neighborhood, "", city, distric
    )
}

fun br.com.calnolio.selvetix.datacontainer.api.merchant.Address.toSdkAddress(): Address {
    val address = Address()
    address.street = street
    address.city = city
    // The container's state is stored in the SDK's distric field.
    address.distric = state
    address.doorNumber = number
    address.neighborhood = neighborhood
    return address
}
