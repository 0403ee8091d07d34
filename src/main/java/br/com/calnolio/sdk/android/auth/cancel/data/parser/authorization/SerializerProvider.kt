/*
 * Supplies a new Android XmlSerializer on each call, as a () -> XmlSerializer function object.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization

import android.util.Xml
import org.xmlpull.v1.XmlSerializer

internal object SerializerProvider : () -> XmlSerializer {

    override fun invoke(): XmlSerializer {
        return Xml.newSerializer()
    }

}
