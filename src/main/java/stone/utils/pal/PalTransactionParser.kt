/*
 * Converts values reported by PAL into the SDK's own enums: installment type, card entry mode,
 * authentication method and error codes. Each function is a stateless when-lookup that returns a
 * fallback instead of throwing, so null or unrecognized input still yields a value. Error
 * conversion has two levels: the result code chooses a PalErrorsParser family and the category
 * chooses the error inside it.
 */
package stone.utils.pal

import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import stone.application.enums.EntryMode
import stone.application.enums.ErrorsEnum
import stone.application.xml.enums.AuthenticationMethodCodeEnum
import stone.application.xml.enums.InstalmentTypeEnum

object PalTransactionParser {
    /**
     * Null or an unrecognized string such as "issr" (matching is case-sensitive) gives None, the
     * same result as "NONE".
     */
    fun parseInstallmentsTypeFromPal(palInstallmentsType: String?): InstalmentTypeEnum {
        return when (palInstallmentsType) {
            "ISSR" -> InstalmentTypeEnum.Issuer
            "MCHT" -> InstalmentTypeEnum.Merchant
            "NONE" -> InstalmentTypeEnum.None
            else -> {
                InstalmentTypeEnum.None
            }
        }
    }

    fun parseEntryModeFromPal(nameEnum: String?): EntryMode {
        return when (nameEnum) {
            "ICC" -> EntryMode.CHIP_N_PIN
            "MAG" -> EntryMode.MAGNETIC_STRIPE
            "PICC_MAG" -> EntryMode.CONTACTLESS_MAG
            "PICC" -> EntryMode.CONTACTLESS
            else -> EntryMode.UNKNOWN
        }
    }

    // The PAL result code selects the error family; the category selects the specific error
    fun parsePalResultCodeToErrorsEnum(palResultCode: Int, palResultCodeCategory: Int): ErrorsEnum {
        // For example (-4, -44) goes to the card family and yields CARD_REMOVED_BY_USER, while a
        // result code of -6 yields INTERNAL_ERROR whatever the category.
        return when (palResultCode) {
            -1 -> PalErrorsParser.parsePedPalResultCodeToErrorsEnum(palResultCodeCategory)
            -2 -> PalErrorsParser.parseTransPalResultCodeToErrorsEnum(palResultCodeCategory)
            -3 -> PalErrorsParser.parseEmvPalResultCodeToErrorsEnum(palResultCodeCategory)
            -4 -> PalErrorsParser.parseCardPalResultCodeToErrorsEnum(palResultCodeCategory)
            -5 -> PalErrorsParser.parsePrintPalResultCodeToErrorsEnum(palResultCodeCategory)
            else -> ErrorsEnum.INTERNAL_ERROR
        }
    }

    /**
     * Checks membership among -6, -7 and -8, codes that parsePalResultCodeToErrorsEnum does not
     * route to a family.
     */
    fun isPalResultCodeTransactionError(palResultCode: Int): Boolean {
        return listOf(-6, -7, -8)
            .contains(palResultCode)
    }

    /**
     * NONE and BYPASS both map to Bypass; null takes the else branch and returns UnknownMethod.
     */
    fun parsePalAuthMethodToAuthenticationMethodCodeEnum(authMethod: AuthMethodEnum?): AuthenticationMethodCodeEnum {
        return when (authMethod) {
            AuthMethodEnum.NONE -> AuthenticationMethodCodeEnum.Bypass
            AuthMethodEnum.BYPASS -> AuthenticationMethodCodeEnum.Bypass
            AuthMethodEnum.OFFLINE -> AuthenticationMethodCodeEnum.OfflinePIN
            AuthMethodEnum.ONLINE -> AuthenticationMethodCodeEnum.OnLinePIN
            AuthMethodEnum.ON_DEVICE -> AuthenticationMethodCodeEnum.ManualVerification
            AuthMethodEnum.SIGNATURE -> AuthenticationMethodCodeEnum.PaperSignature
            else -> AuthenticationMethodCodeEnum.UnknownMethod
        }
    }
}
