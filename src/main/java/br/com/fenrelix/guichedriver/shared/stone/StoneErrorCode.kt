/*
 * Lists the app-level error categories whose names StoneResponseCodeManager results are compared
 * against.
 */
package br.com.fenrelix.guichedriver.shared.stone

enum class StoneErrorCode {
    UNKNOWN_ERROR,
    CONNECTION_ERROR,
    TIMEOUT_ERROR,
    INTERNAL_ERROR,
    INVALID_STONE_CODE,
    ERROR_WITH_DEVICE,
    PRINTER_GENERIC_ERROR,
    PRINTER_OUT_OF_PAPER,
    SOFTWARE_DEV_ERROR,
    EMAIL_ERROR,
    EMV_ERROR
}
