package stone.providers.validations

import stone.application.enums.ErrorsEnum

/**
 * A precondition of a provider, checked before its work runs.
 */
interface Validation {
    fun isValid(): Boolean
    fun error(): ErrorsEnum
}
