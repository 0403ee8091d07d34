/*
 * Turns an XML string into a StringReader, as a (String) -> StringReader function object.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization

import java.io.StringReader

internal object StringToReader : (String) -> StringReader {

    override fun invoke(xml: String): StringReader {
        return StringReader(xml)
    }

}
