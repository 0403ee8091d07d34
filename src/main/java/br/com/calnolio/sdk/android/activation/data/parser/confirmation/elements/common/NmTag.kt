package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common

import org.xmlpull.v1.XmlSerializer

/**
 * Text element <Nm>: written trimmed (empty when there is no value).
 */
class NmTag : AbstractTag<String>() {

    override val tag: String = "Nm"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)
}
