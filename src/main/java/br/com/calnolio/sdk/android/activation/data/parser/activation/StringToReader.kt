/*
 * Wraps the given text in a new StringReader on each call.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation

import java.io.StringReader

internal object StringToReader : (String) -> StringReader {

    override fun invoke(text: String) = StringReader(text)
}
