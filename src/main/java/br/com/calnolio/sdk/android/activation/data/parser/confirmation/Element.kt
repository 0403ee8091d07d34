package br.com.calnolio.sdk.android.activation.data.parser.confirmation

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * One XML element of the confirmation message. Elements that carry fixed content are written with
 * the one-argument form.
 */
interface Element<T> {

    fun serialize(xml: XmlSerializer, data: T?)

    fun serialize(xml: XmlSerializer) = serialize(xml, null)

    fun deserialize(xml: XmlPullParser): T?

    fun deserialize(xml: XmlPullParser, data: T?)
}
