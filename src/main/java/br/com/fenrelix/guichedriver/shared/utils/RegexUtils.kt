/*
 * Checks whether text holds only ASCII letters and spaces, or only ASCII letters and digits, and
 * splits a 44-character bpeNumber into eleven space-separated groups of four digits.
 */
package br.com.fenrelix.guichedriver.shared.utils

private const val LETTERS_SPACES_REGEX = "^[a-zA-Z ]+\$"
private const val LETTERS_NUMBERS_REGEX = "^[a-zA-Z0-9]+\$"

fun hasOnlyLetterAndSpaces(input: String): Boolean = LETTERS_SPACES_REGEX.toRegex().matches(input)
fun hasOnlyLettersNumbers(input: String): Boolean = LETTERS_NUMBERS_REGEX.toRegex().matches(input)
fun formatBpeWithSpaces(bpeNumber: String): String {
    return if (bpeNumber.length == 44) {
        val bpe = bpeNumber.replace(
            "\\d{4}".toRegex(),
            "$0 "
        )
        bpe.trim()
    } else bpeNumber
}
