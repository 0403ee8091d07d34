/*
 * Supplies a new Android XmlSerializer on each call, for code that takes a serializer factory.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation

import android.util.Xml
import org.xmlpull.v1.XmlSerializer

internal object NewSerializer: () -> XmlSerializer {

    override fun invoke(): XmlSerializer {
        return Xml.newSerializer()
    }
}
