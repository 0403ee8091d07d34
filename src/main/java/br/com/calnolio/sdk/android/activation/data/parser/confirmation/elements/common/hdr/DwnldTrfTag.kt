package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.hdr

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <DwnldTrf>: written trimmed (empty when there is no value).
 */
class DwnldTrfTag : AbstractTag<String>() {

    override val tag: String = "DwnldTrf"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)
}
