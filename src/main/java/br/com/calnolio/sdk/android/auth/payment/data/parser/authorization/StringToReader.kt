/*
 * Function object that turns response text into a StringReader for ReaderToXmlLoader.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

import java.io.StringReader

internal object StringToReader : (String) -> StringReader {
    override fun invoke(text: String): StringReader = StringReader(text)
}
