/*
 * Builds one CardBrand from a CrdBrd element by matching each child's name against the id,
 * description and brand type tags and copying their text into the fields. Unknown children go to
 * SkippingTag.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.BrandTypeTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.DescriptionTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.IdTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.CardBrand
import org.xmlpull.v1.XmlPullParser

internal class CrdBrdTag(
    private val idTag: IdTag = IdTag(),
    private val descriptionTag: DescriptionTag = DescriptionTag(),
    private val brandTypeTag: BrandTypeTag = BrandTypeTag()
) : AbstractTag<CardBrand>() {
    override val tag: String = "CrdBrd"

    override fun deserialize(xml: XmlPullParser): CardBrand {
        // Fields start at the CardBrand defaults and are overwritten only by children that are
        // present and non-null, so a missing child leaves its default in place.
        val value = CardBrand()
        readAndPassTag(xml) {

            while (
                !hasEnded(xml)
            ) {
                when (xml.name) {
                    idTag.tag -> idTag.deserialize(xml)?.let {
                        // The id text is parsed with toInt, so "12" becomes 12. Non-numeric or
                        // out-of-range text throws NumberFormatException out of the whole parse,
                        // and the brand type below behaves the same way.
                        value.id = it.toInt()
                    }
                    descriptionTag.tag -> descriptionTag.deserialize(xml)?.let {
                        value.description = it
                    }
                    brandTypeTag.tag -> brandTypeTag.deserialize(xml)?.let {
                        value.type = it.toInt()
                    }
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }


        }


        return value
    }
}
