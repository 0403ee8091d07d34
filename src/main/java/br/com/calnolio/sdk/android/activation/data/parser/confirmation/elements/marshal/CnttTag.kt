package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import org.xmlpull.v1.XmlSerializer

/**
 * Writes the confirmation content <Cntt>: the activated terminal component, the event that
 * reports the merchant parameters download as done, and the data set asked for next.
 */
internal class CnttTag(
    private val poiCmpntTag: POICmpntTag = POICmpntTag(),
    private val evtTag: EvtTag = EvtTag(),
    private val dataSetReqrdTag: DataSetReqrdTag = DataSetReqrdTag()
) : AbstractTag<Confirmation>() {

    override val tag: String = "Cntt"

    override fun serialize(xml: XmlSerializer, data: Confirmation?) {
        xml.openAndCloseTag(tag) {
            poiCmpntTag.serialize(xml, data)
            evtTag.serialize(xml)
            dataSetReqrdTag.serialize(xml)
        }
    }
}
