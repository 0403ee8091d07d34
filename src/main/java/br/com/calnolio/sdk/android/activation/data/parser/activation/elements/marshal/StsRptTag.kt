/*
 * Writes the StsRpt status report for an activation request in a fixed order: a header, then an
 * inner StsRpt holding the POIIdTag output and the data set, then the SctyTrlrTag output. Only the
 * data set receives the Activation; the header, POIIdTag and trailer writers are called without
 * it.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.hdr.HdrTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.poiid.POIIdTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.sctytrlr.SctyTrlrTag
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import org.xmlpull.v1.XmlSerializer

internal class StsRptTag(
    private val hdrTag: HdrTag = HdrTag(),
    private val poiIdTag: POIIdTag = POIIdTag(),
    private val dataSetTag: RequestDataSetTag = RequestDataSetTag(),
    private val sctyTrlrTag: SctyTrlrTag = SctyTrlrTag()
) : AbstractTag<Activation>() {

    override val tag = "StsRpt"

    override fun serialize(xml: XmlSerializer, data: Activation?) {
        openAndCloseTag(xml, tag) {
            // Children come out in call order, so reordering these calls changes the element order
            // in the produced document.
            hdrTag.serialize(xml)
            // The report body is wrapped in a second, nested StsRpt element.
            openAndCloseTag(xml, tag) {
                poiIdTag.serialize(xml)
                // data, which may be null, is passed straight through to RequestDataSetTag.
                dataSetTag.serialize(xml, data)
            }
            sctyTrlrTag.serialize(xml)
        }
    }
}
