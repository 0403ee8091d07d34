/*
 * Wraps one ActivationState, so activation observables emit a single result object.
 */
package br.com.fenrelix.guichedriver.settings.printer.hardware.activation

data class ActivationResult(val result: ActivationState)
