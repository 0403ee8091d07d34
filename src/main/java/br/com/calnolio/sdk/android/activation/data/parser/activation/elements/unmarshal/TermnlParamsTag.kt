/*
 * Reads a TermnlParams element and returns the card brand list from its CrdBrdTbl child, skipping
 * any other child so the loop keeps advancing.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.CardBrand
import org.xmlpull.v1.XmlPullParser

internal class TermnlParamsTag(
    private val crdBrdTblTag: CrdBrdTblTag = CrdBrdTblTag()
) : AbstractTag<List<CardBrand>>() {
    override val tag: String = "TermnlParams"

    override fun deserialize(xml: XmlPullParser): List<CardBrand> {
        // Starts empty, so a missing or null CrdBrdTbl yields an empty list, and a repeated
        // CrdBrdTbl replaces the earlier list instead of merging with it.
        var cards: List<CardBrand> = emptyList()
        readAndPassTag(xml, tag) {
            while (!hasEnded(xml)) {
                when (xml.name) {
                    crdBrdTblTag.tag -> crdBrdTblTag.deserialize(xml)?.let { cards = it }
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }

        return cards
    }
}
