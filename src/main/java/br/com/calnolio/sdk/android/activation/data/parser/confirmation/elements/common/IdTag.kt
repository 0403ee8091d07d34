package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common

import org.xmlpull.v1.XmlSerializer

/**
 * Text element <Id>: written trimmed (empty when there is no value).
 */
class IdTag : AbstractTag<String>() {

    override val tag: String = "Id"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)
}
