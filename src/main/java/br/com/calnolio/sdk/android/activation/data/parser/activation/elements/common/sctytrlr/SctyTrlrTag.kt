/*
 * Writes and reads the SctyTrlr element. On write, it emits a single CnttTp child with a fixed
 * value. On read, it dispatches each child by name until hasEnded reports the end: CnttTp goes to
 * its tag object, and any other name goes to a SkippingTag built with that name.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.sctytrlr

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

class SctyTrlrTag(
    private val cnttTpTag: CnttTpTag = CnttTpTag()
) : AbstractTag<Nothing>() {

    override val tag: String = "SctyTrlr"

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(tag) {
            cnttTpTag.serialize(xml, TAG_CNTT_TP)
        }
    }

    override fun deserialize(xml: XmlPullParser, data: Nothing?) {
        xml.readAndPassTag(tag) {
            while (!xml.hasEnded()) {
                when (xml.name) {
                    cnttTpTag.tag -> cnttTpTag.deserialize(xml)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
    }

    companion object {
        private const val TAG_CNTT_TP = "DATA"
    }
}
