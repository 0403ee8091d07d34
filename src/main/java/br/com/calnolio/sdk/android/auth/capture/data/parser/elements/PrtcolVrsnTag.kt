package br.com.calnolio.sdk.android.auth.capture.data.parser.elements

import org.xmlpull.v1.XmlSerializer

/**
 * Text element <PrtcolVrsn>: the protocol version, 2.0 unless another is given.
 */
class PrtcolVrsnTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data ?: DEFAULT_VALUE)

    companion object {
        private const val TAG = "PrtcolVrsn"
        private const val DEFAULT_VALUE = "2.0"
    }
}
