/*
 * Holds the text and code parsed from a backend error body.
 */
package br.com.fenrelix.guichedriver.shared.errorbackend

data class DataModelError(
        var text: String?,
        var code: String?
)
