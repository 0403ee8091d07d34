/*
 * Turns a Reader into an XmlLoader by passing it to the XmlLoader constructor, as a function
 * object.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation

import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import java.io.Reader

internal object ReaderToXmlLoader: (Reader) -> XmlLoader {

    override fun invoke(reader: Reader): XmlLoader {
        return XmlLoader(reader)
    }
}
