/*
 * Translates a PAL result code category into an ErrorsEnum value, with one function per error
 * family: printer, EMV, PED, transaction and card. Each function is a lookup on the category
 * number and does not throw; any value it does not list falls back to that family's generic error.
 * PalTransactionParser.parsePalResultCodeToErrorsEnum picks which function to call from the
 * top-level result code, so a category means something only together with its family.
 */
package stone.utils.pal

import stone.application.enums.ErrorsEnum

// Maps PAL result code categories (negative numeric codes) to SDK errors
object PalErrorsParser {
    /**
     * Printer categories run from -50 to -57 but -52 is not listed, so it yields
     * PRINTER_GENERIC_ERROR like any other unmatched value.
     */
    fun parsePrintPalResultCodeToErrorsEnum(palResultCodeCategory: Int): ErrorsEnum {
        return when (palResultCodeCategory) {
            -50 -> ErrorsEnum.PRINTER_INIT_ERROR
            -51 -> ErrorsEnum.PRINTER_UNSUPPORTED_FORMAT_ERROR
            -53 -> ErrorsEnum.PRINTER_OUT_OF_PAPER_ERROR
            -56 -> ErrorsEnum.PRINTER_INVALID_DATA_ERROR
            -54 -> ErrorsEnum.PRINTER_LOW_ENERGY_ERROR
            -55 -> ErrorsEnum.PRINTER_BUSY_ERROR
            -57 -> ErrorsEnum.PRINTER_OVERHEATING_ERROR
            else -> ErrorsEnum.PRINTER_GENERIC_ERROR
        }
    }

    /**
     * Covers -31 through -38 without gaps; -38 maps to SWITCH_INTERFACE, the only result here
     * without the EMV_ prefix, and a value such as -30 falls to EMV_GENERIC_ERROR.
     */
    fun parseEmvPalResultCodeToErrorsEnum(palResultCodeCategory: Int): ErrorsEnum {
        return when (palResultCodeCategory) {
            -31 -> ErrorsEnum.EMV_INITIALIZATION_ERROR
            -32 -> ErrorsEnum.EMV_NO_APP_ERROR
            -33 -> ErrorsEnum.EMV_FAILED_CARD_CONN_ERROR
            -34 -> ErrorsEnum.EMV_CAPK_ERROR
            -35 -> ErrorsEnum.EMV_TLV_ERROR
            -36 -> ErrorsEnum.EMV_NO_CAPK_ERROR
            -37 -> ErrorsEnum.EMV_AID_ERROR
            -38 -> ErrorsEnum.SWITCH_INTERFACE
            else -> ErrorsEnum.EMV_GENERIC_ERROR
        }
    }

    /**
     * Lists -10 to -16 except -13, so -13 becomes PED_PASS_GENERIC_ERROR.
     */
    fun parsePedPalResultCodeToErrorsEnum(palResultCodeCategory: Int): ErrorsEnum {
        return when (palResultCodeCategory) {
            -12 -> ErrorsEnum.PED_PASS_USER_CANCELED_ERROR
            -11 -> ErrorsEnum.PED_PASS_KEY_ERROR
            -14 -> ErrorsEnum.PED_PASS_NO_PIN_INPUT_ERROR
            -16 -> ErrorsEnum.PED_PASS_CRYPT_ERROR
            -15 -> ErrorsEnum.PED_PASS_TIMEOUT_ERROR
            -10 -> ErrorsEnum.PED_PASS_INIT_ERROR
            else -> ErrorsEnum.PED_PASS_GENERIC_ERROR
        }
    }

    /**
     * Each of -200 through -210 has its own entry; anything outside that range, including positive
     * values, returns TRANS_GENERIC_ERROR.
     */
    fun parseTransPalResultCodeToErrorsEnum(palResultCodeCategory: Int): ErrorsEnum {
        return when (palResultCodeCategory) {
            -200 -> ErrorsEnum.TRANS_WRONG_TRANS_TYPE_ERROR
            -201 -> ErrorsEnum.TRANS_NO_TRANS_TYPE_ERROR
            -202 -> ErrorsEnum.TRANS_SELECT_TYPE_USER_CANCELED_ERROR
            -203 -> ErrorsEnum.TRANS_APP_INVALID_ERROR
            -204 -> ErrorsEnum.TRANS_INVALID_AMOUNT_ERROR
            -205 -> ErrorsEnum.TRANS_CVV_NOT_PROVIDED_ERROR
            -206 -> ErrorsEnum.TRANS_CVV_INVALID_ERROR
            -207 -> ErrorsEnum.TRANS_APP_INVALID_INDEX_ERROR
            -208 -> ErrorsEnum.TRANS_APP_BLOCKED_ERROR
            -209 -> ErrorsEnum.TRANS_ONLINE_PROCESS_ERROR_ERROR
            -210 -> ErrorsEnum.TRANS_PASS_MAG_BUT_IS_ICC_ERROR
            else -> ErrorsEnum.TRANS_GENERIC_ERROR
        }
    }

    /**
     * -44 and -47 share CARD_REMOVED_BY_USER, while -42 and -46 are unlisted and become
     * CARD_GENERIC_ERROR.
     */
    fun parseCardPalResultCodeToErrorsEnum(palResultCodeCategory: Int): ErrorsEnum {
        return when (palResultCodeCategory) {
            -44, -47 -> ErrorsEnum.CARD_REMOVED_BY_USER
            -43 -> ErrorsEnum.CARD_READ_CANCELED_ERROR
            -41 -> ErrorsEnum.CARD_READ_TIMEOUT_ERROR
            -40 -> ErrorsEnum.CARD_READ_ERROR
            -45 -> ErrorsEnum.CARD_UNSUPPORTED_ERROR
            -48 -> ErrorsEnum.CARD_READ_MULTI_ERROR
            else -> ErrorsEnum.CARD_GENERIC_ERROR
        }
    }
}
