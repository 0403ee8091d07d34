package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common

import org.xmlpull.v1.XmlSerializer

/**
 * Text element <Tp>: written trimmed (empty when there is no value).
 */
class TpTag : AbstractTag<String>() {

    override val tag: String = "Tp"

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, tag, data)
}
