package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common

import org.xmlpull.v1.XmlSerializer

/**
 * Text element <PrvdrId>: written trimmed (empty when there is no value).
 */
class PrvdrIdTag : AbstractTag<String>() {

    override val tag: String = "PrvdrId"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)
}
