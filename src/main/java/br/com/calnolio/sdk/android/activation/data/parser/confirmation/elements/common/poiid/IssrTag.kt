package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.poiid

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <Issr>: written trimmed (empty when there is no value).
 */
class IssrTag : AbstractTag<String>() {

    override val tag: String = "Issr"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)
}
