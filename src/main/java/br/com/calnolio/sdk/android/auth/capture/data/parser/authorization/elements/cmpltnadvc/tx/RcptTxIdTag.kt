package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <RcptTxId>, written trimmed (empty when there is no value).
 */
class RcptTxIdTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data)

    companion object {
        private const val TAG = "RcptTxId"
    }
}
