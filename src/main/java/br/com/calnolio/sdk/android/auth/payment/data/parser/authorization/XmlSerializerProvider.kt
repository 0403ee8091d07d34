package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

import android.util.Xml

import org.xmlpull.v1.XmlSerializer

/**
 * Provides a new [XmlSerializer] on each call
 */
internal object XmlSerializerProvider : () -> XmlSerializer {
    /**
     * Serializers are never shared, so each caller can set its own output.
     */
    override operator fun invoke(): XmlSerializer {
        return  Xml.newSerializer()
    }
}
