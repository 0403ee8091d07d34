/*
 * Collects every CrdBrd child of a CrdBrdTbl element into a list by handing each one to CrdBrdTag,
 * and skips any other child.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.CardBrand
import org.xmlpull.v1.XmlPullParser

internal class CrdBrdTblTag(
    private val crdBrdTag: CrdBrdTag = CrdBrdTag()
) : AbstractTag<List<CardBrand>>() {
    override val tag: String = "CrdBrdTbl"

    override fun deserialize(xml: XmlPullParser): List<CardBrand> {
        // Entries keep document order, and brands with the same id are not merged. A table with no
        // CrdBrd children returns an empty list, never null.
        val result = mutableListOf<CardBrand>()
        readAndPassTag(xml) {

            while (
                !hasEnded(xml)
            ) {
                when (xml.name) {
                    crdBrdTag.tag -> crdBrdTag.deserialize(xml)?.let {
                        result += it
                    }
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
        return result
    }
}
