/*
 * Singleton function that builds a new XmlLoader reading from the given Reader on each call.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization

import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader

import java.io.Reader

internal object XmlLoaderFactory : (Reader) -> XmlLoader {

    override fun invoke(reader: Reader): XmlLoader {
        return XmlLoader(reader)
    }

}
