package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import org.xmlpull.v1.XmlSerializer

/**
 * Writes the status report content <Cntt>: the terminal and merchant components, then the data
 * set asked for (the merchant parameters).
 */
internal class RequestCnttTag(
    private val poiCmpntTag: POICmpntTag = POICmpntTag(),
    private val dataSetReqrdTag: DataSetReqrdTag = DataSetReqrdTag()
) : AbstractTag<Activation>() {

    override val tag: String = "Cntt"

    override fun serialize(xml: XmlSerializer, data: Activation?) {
        openAndCloseTag(xml, tag) {
            poiCmpntTag.serialize(xml, data)
            dataSetReqrdTag.serialize(xml)
        }
    }
}
