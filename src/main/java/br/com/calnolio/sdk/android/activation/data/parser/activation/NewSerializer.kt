/*
 * Supplies a fresh XmlSerializer from Android's Xml factory on each invocation.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation

import android.util.Xml

import org.xmlpull.v1.XmlSerializer

internal object NewSerializer : () -> XmlSerializer {

    override fun invoke(): XmlSerializer = Xml.newSerializer()
}
