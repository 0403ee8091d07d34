package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <TtlAmt>, written trimmed (empty when there is no value).
 */
class TtlAmtTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data)

    companion object {
        private const val TAG = "TtlAmt"
    }
}
