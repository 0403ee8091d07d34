/*
 * Outcome of one low-level print write, folded by the reducers in PrinterUtils.
 */
package br.com.fenrelix.guichedriver.printing

enum class PrintActionResult {
    SUCCESS, ERROR, WITHOUT_PAPER,
}
