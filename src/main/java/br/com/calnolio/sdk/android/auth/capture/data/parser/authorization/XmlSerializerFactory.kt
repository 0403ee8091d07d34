/*
 * Singleton function returning a fresh platform XmlSerializer from android.util.Xml on each
 * invocation.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization

import android.util.Xml

import org.xmlpull.v1.XmlSerializer

internal object XmlSerializerFactory : () -> XmlSerializer {
    override fun invoke(): XmlSerializer {
        return Xml.newSerializer()
    }
}
