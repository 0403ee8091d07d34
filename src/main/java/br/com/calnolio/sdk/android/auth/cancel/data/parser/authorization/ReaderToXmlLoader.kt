/*
 * Wraps a Reader in a new XmlLoader, as a function object usable wherever a (Reader) -> XmlLoader
 * is expected.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization

import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import java.io.Reader

internal object ReaderToXmlLoader : (Reader) -> XmlLoader {

    override fun invoke(reader: Reader): XmlLoader {
        return XmlLoader(reader)
    }

}
