package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <PINFrmt>: the PIN block format, ISO 9564 format 0 unless another is given.
 */
class PINFrmtTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data ?: DEFAULT_VALUE)

    companion object {
        private const val TAG = "PINFrmt"
        private const val DEFAULT_VALUE = "ISO0"
    }
}
