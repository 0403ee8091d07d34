/*
 * Writes the Envt element, which holds the device block (POI) followed by the merchant block
 * (Mrchnt); the order of the children in the output follows the order of the calls below.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer

class EnvtTag(
    private val mrchntTag: MrchntTag = MrchntTag(),
    private val poiTag: POITag = POITag()
) : AbstractTag<InternalCancellation>() {

    override fun serialize(xml: XmlSerializer, data: InternalCancellation?) {
        xml.openAndCloseTag(TAG) {
            // A null request passes null to both children, and each of them still writes its own
            // element.
            poiTag.serialize(xml, data?.deviceInfo)
            mrchntTag.serialize(xml, data?.merchantInfo)
        }
    }

    companion object {

        private const val TAG = "Envt"

    }
}
