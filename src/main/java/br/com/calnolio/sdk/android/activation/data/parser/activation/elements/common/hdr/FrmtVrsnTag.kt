package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.hdr

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <FrmtVrsn>: written trimmed (empty when there is no value), read back as its text.
 */
class FrmtVrsnTag : AbstractTag<String>() {

    override val tag: String = "FrmtVrsn"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)

    override fun deserialize(xml: XmlPullParser): String? = doDeserialize(xml, tag)
}
