/*
 * Writes and reads the POIId element, which holds a Tp child and an Issr child. On write, both
 * children always get fixed values from the companion object. On read, each child is dispatched by
 * name: Tp and Issr go to their tag objects, and any other child goes to a SkippingTag.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.poiid

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.TpTag
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * The Nothing type argument means the data argument of both methods can only be null, so all
 * content comes from constants.
 */
class POIIdTag(
    private val tpTag: TpTag = TpTag(),
    private val issrTag: IssrTag = IssrTag()

) : AbstractTag<Nothing>() {

    override val tag: String = "POIId"

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(tag) {
            tpTag.serialize(xml, TAG_TP_VALUE)
            issrTag.serialize(xml, TAG_ISSR_VALUE)
        }
    }

    override fun deserialize(xml: XmlPullParser, data: Nothing?) {
        xml.readAndPassTag(tag) {
            // The loop handles one child per pass until hasEnded reports true, and each unknown
            // child goes to a SkippingTag built with that child's name.
            while (!xml.hasEnded()) {
                when (xml.name) {
                    tpTag.tag -> tpTag.deserialize(xml)
                    issrTag.tag -> issrTag.deserialize(xml)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
    }

    companion object {
        private const val TAG_TP_VALUE = "OPOI"
        private const val TAG_ISSR_VALUE = "TMGT"
    }
}
