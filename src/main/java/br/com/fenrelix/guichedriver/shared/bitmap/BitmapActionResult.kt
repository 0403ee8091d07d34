/*
 * Outcome of a single bitmap drawing step: success or error.
 */
package br.com.fenrelix.guichedriver.shared.bitmap

enum class BitmapActionResult {
    SUCCESS, ERROR
}
