/*
 * Function object that wraps a Reader in a new XmlLoader, so callers can pass it as a plain
 * function.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader

import java.io.Reader

internal object ReaderToXmlLoader : (Reader) -> XmlLoader {

    override operator fun invoke(reader: Reader) = XmlLoader(reader)
}
