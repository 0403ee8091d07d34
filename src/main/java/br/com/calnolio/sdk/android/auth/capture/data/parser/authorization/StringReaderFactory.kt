/*
 * Singleton function that wraps the given string in a fresh StringReader on each call.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization

import java.io.StringReader

internal object StringReaderFactory : (String) -> StringReader {
    override fun invoke(data: String): StringReader {
        return StringReader(data)
    }
}
