package stone.converter

import stone.application.enums.ErrorsEnum

/**
 * Turns a provider's errors into log details: one entry "ERROR_<n>" per error, in order.
 */
object LoggerErrorListConverter {

    @JvmStatic
    fun from(errors: List<ErrorsEnum>): Map<String, String> =
        errors.mapIndexed { index, error -> "ERROR_$index" to error.name }.toMap(LinkedHashMap())
}
