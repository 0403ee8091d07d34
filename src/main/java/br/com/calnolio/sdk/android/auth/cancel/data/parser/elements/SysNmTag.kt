package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

import org.xmlpull.v1.XmlSerializer

/**
 * Text element <SysNm>, written trimmed (empty when there is no value).
 */
class SysNmTag : AbstractTag<String>() {

    override fun serialize(xml: XmlSerializer, data: String?) = doSerialize(xml, TAG, data)

    companion object {
        private const val TAG = "SysNm"
    }
}
