/*
 * Accepts a name made only of letters and spaces within a length limit.
 */
package br.com.fenrelix.guichedriver.shared.validator

import br.com.fenrelix.guichedriver.shared.utils.hasOnlyLetterAndSpaces

class NameValidator : Validator<String> {

    companion object {
        private const val MAX_LENGTH = 60
    }

    override fun validate(data: String): Boolean {
        // The length must be 2 to 60. The character check runs only after the length test passes.
        return data.length in 2..MAX_LENGTH && hasOnlyLetterAndSpaces(data)
    }

}
