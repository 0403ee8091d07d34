/*
 * Wraps a String in a StringReader so the text can be fed to reader-based parsing.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation

import java.io.StringReader

internal object StringToReader: (String) -> StringReader {

    override fun invoke(string: String): StringReader {
        return StringReader(string)
    }
}
