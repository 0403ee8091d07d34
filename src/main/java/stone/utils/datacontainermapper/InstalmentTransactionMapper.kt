/*
 * Turns an instalment type plus an instalment count into the SDK's combined
 * InstalmentTransactionEnum. Merchant plans map to the no-interest values and issuer plans to the
 * with-interest values. parseToSdkInstalmentTransaction takes the type as its name string and
 * delegates MERCHANT and ISSUER to the extension. The extension throws through error for counts
 * outside 2 to 12 and for NONE.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.transaction.InstalmentType
import stone.application.enums.InstalmentTransactionEnum

fun InstalmentType.toSdkInstalmentTransaction(count: Int): InstalmentTransactionEnum {
    // A count of 1 returns before the type is examined, so even NONE with 1 gives ONE_INSTALMENT
    // instead of throwing.
    if (count == 1) return InstalmentTransactionEnum.ONE_INSTALMENT
    // Counts of 0, negative counts and counts above 12 reach the else branches and raise
    // IllegalStateException through error; for example, MERCHANT with 13 throws.
    return when (this) {
        InstalmentType.MERCHANT -> {
            when (count) {
                2 -> InstalmentTransactionEnum.TWO_INSTALMENT_NO_INTEREST
                3 -> InstalmentTransactionEnum.THREE_INSTALMENT_NO_INTEREST
                4 -> InstalmentTransactionEnum.FOUR_INSTALMENT_NO_INTEREST
                5 -> InstalmentTransactionEnum.FIVE_INSTALMENT_NO_INTEREST
                6 -> InstalmentTransactionEnum.SIX_INSTALMENT_NO_INTEREST
                7 -> InstalmentTransactionEnum.SEVEN_INSTALMENT_NO_INTEREST
                8 -> InstalmentTransactionEnum.EIGHT_INSTALMENT_NO_INTEREST
                9 -> InstalmentTransactionEnum.NINE_INSTALMENT_NO_INTEREST
                10 -> InstalmentTransactionEnum.TEN_INSTALMENT_NO_INTEREST
                11 -> InstalmentTransactionEnum.ELEVEN_INSTALMENT_NO_INTEREST
                12 -> InstalmentTransactionEnum.TWELVE_INSTALMENT_NO_INTEREST
                else -> error("$count is not a valid InstalmentType")
            }
        }
        InstalmentType.ISSUER -> {
            when (count) {
                2 -> InstalmentTransactionEnum.TWO_INSTALMENT_WITH_INTEREST
                3 -> InstalmentTransactionEnum.THREE_INSTALMENT_WITH_INTEREST
                4 -> InstalmentTransactionEnum.FOUR_INSTALMENT_WITH_INTEREST
                5 -> InstalmentTransactionEnum.FIVE_INSTALMENT_WITH_INTEREST
                6 -> InstalmentTransactionEnum.SIX_INSTALMENT_WITH_INTEREST
                7 -> InstalmentTransactionEnum.SEVEN_INSTALMENT_WITH_INTEREST
                8 -> InstalmentTransactionEnum.EIGHT_INSTALMENT_WITH_INTEREST
                9 -> InstalmentTransactionEnum.NINE_INSTALMENT_WITH_INTEREST
                10 -> InstalmentTransactionEnum.TEN_INSTALMENT_WITH_INTEREST
                11 -> InstalmentTransactionEnum.ELEVEN_INSTALMENT_WITH_INTEREST
                12 -> InstalmentTransactionEnum.TWELVE_INSTALMENT_WITH_INTEREST
                else -> error("$count is not a valid InstalmentType")
            }
        }
        // NONE with any count other than 1 throws.
        InstalmentType.NONE -> error("NONE is not a valid InstalmentType")
    }
}

/**
 * An unrecognised type name, "NONE" included, yields ONE_INSTALMENT. A recognised name with a
 * negative count or a count above 12 still throws from the extension.
 */
fun parseToSdkInstalmentTransaction(
    instalmentType: String,
    instalments: Int
): InstalmentTransactionEnum {
    return when {
        // Zero is checked first because the extension would throw for it. For example, ("ISSUER",
        // 0) gives ONE_INSTALMENT, while ("ISSUER", 3) gives THREE_INSTALMENT_WITH_INTEREST.
        instalments == 0 ->
            InstalmentTransactionEnum.ONE_INSTALMENT
        instalmentType == InstalmentType.MERCHANT.name ->
            InstalmentType.MERCHANT.toSdkInstalmentTransaction(instalments)
        instalmentType == InstalmentType.ISSUER.name ->
            InstalmentType.ISSUER.toSdkInstalmentTransaction(instalments)
        else -> InstalmentTransactionEnum.ONE_INSTALMENT
    }
}
