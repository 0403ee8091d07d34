/*
 * Writes an Evt element holding a result child fixed to SUCC, then an action-id child. Because the
 * type argument is Nothing, callers can only pass null, so no caller data reaches the output.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.RsltTag
import org.xmlpull.v1.XmlSerializer

internal class EvtTag(
    private val rsltTag: RsltTag = RsltTag(),
    private val actnIdTag: ActnIdTag = ActnIdTag()
) : AbstractTag<Nothing>() {

    override val tag: String
        get() = "Evt"

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(tag) {
            rsltTag.serialize(xml, TAG_RSLT_VALUE)
            actnIdTag.serialize(xml)
        }
    }

    companion object {

        private const val TAG_RSLT_VALUE = "SUCC"
    }
}
