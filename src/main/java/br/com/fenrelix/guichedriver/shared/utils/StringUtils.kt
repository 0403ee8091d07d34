package br.com.fenrelix.guichedriver.shared.utils

import java.util.Locale

/**
 * Convert a text that is a cnpj without mask to mask version
 */
fun maskCnpj(unmaskedCnpj: String): String {
    // Only exactly 14 digits get masked, e.g. "12345678000195" becomes "12.345.678/0001-95"; any
    // other input is returned unchanged.
    return if ("^[0-9]*$".toRegex().containsMatchIn(unmaskedCnpj) && unmaskedCnpj.length == 14) {
        unmaskedCnpj.substring(0, 2) + "." + unmaskedCnpj.substring(
            2,
            5
        ) + "." + unmaskedCnpj.substring(5, 8) + "/" + unmaskedCnpj.substring(
            8,
            12
        ) + "-" + unmaskedCnpj.subSequence(12, 14)
    } else unmaskedCnpj
}

/**
 * Get a text and the number of chars at line and center the text, filling with empty spaces
 */
fun centerTextInLine(text: String, maxNumberOfCharsAtLine: Int): String {
    // An odd remainder is dropped, so text of 5 in a line of 10 gets 2 spaces each side (9 chars);
    // longer text gets no padding.
    val numberOfEmptySpaces =
        if (text.length > maxNumberOfCharsAtLine) 0 else (maxNumberOfCharsAtLine - text.length) / 2
    return " ".repeat(numberOfEmptySpaces) + text + " ".repeat(numberOfEmptySpaces)
}

/**
 * Get a symbol and the maximum number of chars at current line and build this line with symbols
 */
fun fillTextWithSymbol(numberOfChars: Int, appendNewLine: Boolean = true, symbol: String = "-") =
    if (appendNewLine) {
        symbol.repeat(numberOfChars) + "\n"
    } else {
        symbol.repeat(numberOfChars)
    }

/**
 * Get a text aligned left with a text aligned rights
 */
fun alignLeftRightTexts(
    leftText: String,
    rightText: String,
    maxNumberOfCharsAtLine: Int,
    appendNewLine: Boolean = true
): String {
    // Texts that don't fit are joined by one space and may exceed the line width.
    val valorFormatado = if (leftText.length + rightText.length + 1 > maxNumberOfCharsAtLine) {
        leftText + " " + rightText
    } else {
        val numberOfEmptySpaces = maxNumberOfCharsAtLine - leftText.length - rightText.length - 1
        // For "A", "B" and width 5: 2 spaces pad the left text, and padStart adds the last one,
        // giving "A   B".
        leftText.padEnd(leftText.length + numberOfEmptySpaces, ' ') +
                rightText.padStart(maxNumberOfCharsAtLine - (leftText.length + numberOfEmptySpaces), ' ')

    }
    return if (appendNewLine) "$valorFormatado\n" else valorFormatado
}

/**
 * Get the text and capitalize each word in a text.
 */
fun capitalizeFully(text: String?): String {
    // Null text gives an empty string instead of failing.
    if (text == null) return ""
    return text.split(" ").joinToString(" ") { str ->
        str.lowercase(Locale.getDefault()).capitalize()
    }
}

/**
 * Receiver forms of the functions above, for the callers that write them as extensions
 * (e.g. `name.capitalizeFully()`); each gives the same result as the plain form.
 */
@JvmName("maskCnpjOf")
fun String.maskCnpj(): String = maskCnpj(this)

@JvmName("centerTextInLineOf")
fun String.centerTextInLine(maxNumberOfCharsAtLine: Int): String = centerTextInLine(this, maxNumberOfCharsAtLine)

@JvmName("capitalizeFullyOf")
fun String?.capitalizeFully(): String = capitalizeFully(this)
