/*
 * Converts instalment types among the data container's InstalmentType, its name string and the
 * SDK's InstalmentTypeEnum. The enum-to-enum mappings have no else branch, so adding a constant to
 * either enum forces an update here.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import stone.application.xml.enums.InstalmentTypeEnum

fun InstalmentType.toSdkInstalmentType(): InstalmentTypeEnum {
    return when (this) {
        InstalmentType.NONE -> InstalmentTypeEnum.None
        InstalmentType.MERCHANT -> InstalmentTypeEnum.Merchant
        InstalmentType.ISSUER -> InstalmentTypeEnum.Issuer
    }
}

/**
 * Unknown or differently cased names fall back to None instead of failing.
 */
fun String.toSdkInstalmentType(): InstalmentTypeEnum {
    return when (this) {
        InstalmentType.MERCHANT.name -> InstalmentTypeEnum.Merchant
        InstalmentType.ISSUER.name -> InstalmentTypeEnum.Issuer
        else -> InstalmentTypeEnum.None
    }
}

fun InstalmentTypeEnum.toDataContainerInstalmentType(): InstalmentType {
    return when (this) {
        InstalmentTypeEnum.None -> InstalmentType.NONE
        InstalmentTypeEnum.Issuer -> InstalmentType.ISSUER
        InstalmentTypeEnum.Merchant -> InstalmentType.MERCHANT
    }
}
