package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <Sak>: written trimmed (empty when there is no value), read back as its text.
 */
internal class SakTag : AbstractTag<String>() {

    override val tag: String = "Sak"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)

    override fun deserialize(xml: XmlPullParser): String? = doDeserialize(xml, tag)
}
