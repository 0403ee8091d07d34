package br.com.fenrelix.guichedriver.settings.printer.hardware.activation

/**
 * Outcome of a hardware activation attempt. Every state other than SUCCESS leaves the printer
 * unconfigured.
 */
enum class ActivationState {
    SUCCESS,
    DEVICE_ERROR,
    CONNECTION_ERROR,
    INVALID_CODE_ERROR,
    UNKNOWN_ERROR
}
