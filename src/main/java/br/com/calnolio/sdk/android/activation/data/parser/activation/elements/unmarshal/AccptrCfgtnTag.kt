/*
 * Turns an <AccptrCfgtn> subtree into one Merchant. deserialize walks the children, and
 * readDataSet hands each DataSet's Cntt to ResponseCnttTag together with that same Merchant.
 * readPoiId sets the Merchant's terminal id. Every step writes into the one shared instance, so a
 * later element overwrites a field set by an earlier one.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.IdTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Merchant
import org.xmlpull.v1.XmlPullParser

/**
 * Reads <AccptrCfgtn> into a merchant: every DataSet's content (Cntt) fills it in document order,
 * and a DataSet's POIId/Id is the terminal id given to this terminal. Other children are skipped.
 */
internal class AccptrCfgtnTag(
    private val responseCnttTag: ResponseCnttTag = ResponseCnttTag(),
    private val idTag: IdTag = IdTag()
) : AbstractTag<Merchant>() {

    override val tag: String = "AccptrCfgtn"

    override fun deserialize(xml: XmlPullParser): Merchant {
        val merchant = Merchant()
        readAndPassTag(xml) {
            // Each branch, including the skip, has to move the parser past the child it starts on.
            // Otherwise the loop would keep seeing the same name and never reach the end that
            // hasEnded looks for.
            while (!hasEnded(xml)) {
                when (xml.name) {
                    TAG_DATA_SET -> readDataSet(xml, merchant)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
        return merchant
    }

    private fun readDataSet(xml: XmlPullParser, merchant: Merchant) {
        readAndPassTag(xml, TAG_DATA_SET) {
            // The loop stops only at the DataSet end tag. With two DataSets, the second one's Cntt
            // writes into the Merchant after the first.
            while (!(xml.eventType == XmlPullParser.END_TAG && xml.name == TAG_DATA_SET)) {
                when (xml.name) {
                    responseCnttTag.tag -> responseCnttTag.deserialize(xml, merchant)
                    TAG_POI_ID -> readPoiId(xml, merchant)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
    }

    private fun readPoiId(xml: XmlPullParser, merchant: Merchant) {
        readAndPassTag(xml, TAG_POI_ID) {
            while (!(xml.eventType == XmlPullParser.END_TAG && xml.name == TAG_POI_ID)) {
                when (xml.name) {
                    // A null Id leaves terminalId as it was, and " 12 " is stored as "12". With
                    // several POIId elements, the last one read wins.
                    idTag.tag -> idTag.deserialize(xml)?.let { merchant.terminalId = it.trim() }
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
    }

    companion object {
        private const val TAG_DATA_SET = "DataSet"
        private const val TAG_POI_ID = "POIId"
    }
}
