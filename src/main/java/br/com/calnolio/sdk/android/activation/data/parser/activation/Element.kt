package br.com.calnolio.sdk.android.activation.data.parser.activation

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * One XML element of the activation messages: it writes itself from data and reads itself back.
 * Elements that carry fixed content are written with the one-argument form.
 */
interface Element<T> {

    fun serialize(xml: XmlSerializer, data: T?)

    fun serialize(xml: XmlSerializer) = serialize(xml, null)

    /**
     * Reads the element the parser is on and returns its value (null when it has none).
     */
    fun deserialize(xml: XmlPullParser): T?

    /**
     * Reads the element the parser is on into data.
     */
    fun deserialize(xml: XmlPullParser, data: T?)
}
