/*
 * Translates card brands between the SDK's CardBrandEnum and the integer codes the data container
 * uses. The two functions mirror each other, so a code added on one side needs its twin on the
 * other.
 */
package stone.utils.datacontainermapper

import stone.application.enums.CardBrandEnum
import stone.application.enums.CardBrandEnum.*

fun CardBrandEnum.toDataContainerCardBrand(): Int {
    // Codes 13 to 15 and 17 to 20 are skipped, and any brand not listed, UNKNOWN among them,
    // becomes 0.
    return when (this) {
        CardBrandEnum.MASTERCARD -> 1
        CardBrandEnum.VISA -> 2
        CardBrandEnum.TICKET -> 3
        CardBrandEnum.VR -> 4
        CardBrandEnum.ELO -> 5
        CardBrandEnum.ALELO -> 6
        CardBrandEnum.SODEXO -> 7
        CardBrandEnum.HIPERCARD -> 8
        CardBrandEnum.HIPER -> 9
        CardBrandEnum.COOPER -> 10
        CardBrandEnum.SENFF -> 11
        CardBrandEnum.AMEX -> 12
        CardBrandEnum.VERDECARD -> 16
        CardBrandEnum.DINERS_CLUB -> 21
        CardBrandEnum.EN_ROUTE -> 22
        else -> 0
    }
}

fun Int.toSdkCardBrand(): CardBrandEnum {
    // Any unlisted code, such as 0 or 13, gives UNKNOWN, so each listed brand survives a round
    // trip unchanged.
    return when (this) {
        1 -> MASTERCARD
        2 -> VISA
        3 -> TICKET
        4 -> VR
        5 -> ELO
        6 -> ALELO
        7 -> SODEXO
        8 -> HIPERCARD
        9 -> HIPER
        10 -> COOPER
        11 -> SENFF
        12 -> AMEX
        16 -> VERDECARD
        21 -> DINERS_CLUB
        22 -> EN_ROUTE
        else -> UNKNOWN
    }
}
