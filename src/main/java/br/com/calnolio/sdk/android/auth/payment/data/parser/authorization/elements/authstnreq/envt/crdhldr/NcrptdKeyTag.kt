package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.crdhldr

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

/**
 * Text element <NcrptdKey>, written trimmed (empty when there is no value).
 */
class NcrptdKeyTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data)

    companion object {
        private const val TAG = "NcrptdKey"
    }
}
