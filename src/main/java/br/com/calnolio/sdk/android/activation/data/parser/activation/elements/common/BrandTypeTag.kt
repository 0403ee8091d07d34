package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <BrandType>: written trimmed (empty when there is no value), read back as its text.
 */
class BrandTypeTag : AbstractTag<String>() {

    override val tag: String = "BrandType"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)

    override fun deserialize(xml: XmlPullParser): String? = doDeserialize(xml, tag)
}
