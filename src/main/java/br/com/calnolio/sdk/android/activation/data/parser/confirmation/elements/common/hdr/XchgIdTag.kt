package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.hdr

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <XchgId>: written trimmed (empty when there is no value).
 */
class XchgIdTag : AbstractTag<String>() {

    override val tag: String = "XchgId"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)
}
