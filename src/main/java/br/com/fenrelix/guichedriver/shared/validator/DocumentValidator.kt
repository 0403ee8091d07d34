/*
 * Checks a document string by its length and its character set.
 */
package br.com.fenrelix.guichedriver.shared.validator

import br.com.fenrelix.guichedriver.shared.utils.hasOnlyLettersNumbers

class DocumentValidator : Validator<String> {

    companion object {
        private const val MAX_LENGTH = 20
    }

    /**
     * The length must be 2 to 20 inclusive, so a 1- or 21-character input fails before the
     * character check runs.
     */
    override fun validate(data: String) = data.length in 2..MAX_LENGTH && hasOnlyLettersNumbers(data)

}
