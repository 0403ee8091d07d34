package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx.txdtls

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <Ccy>: the ISO 4217 numeric currency, Brazilian real (986) unless another is given.
 */
class CcyTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data ?: DEFAULT_VALUE)

    companion object {
        private const val TAG = "Ccy"
        private const val DEFAULT_VALUE = "986"
    }
}
