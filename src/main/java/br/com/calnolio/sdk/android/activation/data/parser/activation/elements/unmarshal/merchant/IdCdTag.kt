package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <IdCd>: written trimmed (empty when there is no value), read back as its text.
 */
internal class IdCdTag : AbstractTag<String>() {

    override val tag: String = "IdCd"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)

    override fun deserialize(xml: XmlPullParser): String? = doDeserialize(xml, tag)
}
