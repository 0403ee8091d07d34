/*
 * Accepts any string with at least one character, spaces included.
 */
package br.com.fenrelix.guichedriver.shared.validator

class NonEmptyFieldValidator : Validator<String> {

    override fun validate(data: String) = data.isNotEmpty()

}
