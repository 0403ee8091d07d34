/*
 * Builds the StsRpt element from a Confirmation: the header first, then a nested block with the
 * POI identifier and data set, then the security trailer. The header and trailer get no data,
 * while the nested children get the same Confirmation unchanged.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.hdr.HdrTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.poiid.POIIdTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.sctytrlr.SctyTrlrTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import org.xmlpull.v1.XmlSerializer

internal class StsRptTag(
    internal val hdrTag: HdrTag = HdrTag(),
    internal val poiIdTag: POIIdTag = POIIdTag(),
    internal val dataSetTag: DataSetTag = DataSetTag(),
    internal val sctyTrlrTag: SctyTrlrTag = SctyTrlrTag()
) : AbstractTag<Confirmation>() {

    override val tag: String
        get() = "StsRpt"

    override fun serialize(xml: XmlSerializer, data: Confirmation?) {
        xml.openAndCloseTag(tag) {
            // The serializer writes elements in call order, so moving these calls changes the
            // order of the output XML.
            hdrTag.serialize(xml)
            xml.openAndCloseTag(tag) {
                poiIdTag.serialize(xml, data)
                dataSetTag.serialize(xml, data)
            }
            sctyTrlrTag.serialize(xml)
        }
    }
}
