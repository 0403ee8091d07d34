/*
 * Builds one Address from an <Adr> element. Each child name is matched against the seven constants
 * below, and that child's text is stored in the matching field. Any other child goes to
 * SkippingTag.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant.address

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Address
import org.xmlpull.v1.XmlPullParser

/**
 * Reads <Adr>: StrtNm (street), BldgNb (number), AdrLine (complement), DstrctNm (neighborhood),
 * PstCd (zip code), TwnNm (city) and CtrySubDvsn (state). Unknown children are skipped; an empty
 * element gives an Address with every part null.
 */
internal class AdrTag : AbstractTag<Address>() {

    override val tag: String = "Adr"

    override fun deserialize(xml: XmlPullParser): Address {
        val address = Address()
        readAndPassTag(xml) {
            // Each branch reads a whole child, so the loop moves forward until hasEnded sees the
            // end of Adr. A repeated child overwrites the earlier one: with two StrtNm elements,
            // street holds the second one's text.
            while (!hasEnded(xml)) {
                when (xml.name) {
                    TAG_STREET -> address.street = doDeserialize(xml, TAG_STREET)
                    TAG_NUMBER -> address.number = doDeserialize(xml, TAG_NUMBER)
                    TAG_COMPLEMENT -> address.complement = doDeserialize(xml, TAG_COMPLEMENT)
                    TAG_NEIGHBORHOOD -> address.neighborhood = doDeserialize(xml, TAG_NEIGHBORHOOD)
                    TAG_ZIP_CODE -> address.zipCode = doDeserialize(xml, TAG_ZIP_CODE)
                    TAG_CITY -> address.city = doDeserialize(xml, TAG_CITY)
                    TAG_STATE -> address.state = doDeserialize(xml, TAG_STATE)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
        return address
    }

    /**
     * These names alone decide which field gets which text. A child whose name matches none of
     * them is skipped, and its text is kept nowhere.
     */
    companion object {
        private const val TAG_STREET = "StrtNm"
        private const val TAG_NUMBER = "BldgNb"
        private const val TAG_COMPLEMENT = "AdrLine"
        private const val TAG_NEIGHBORHOOD = "DstrctNm"
        private const val TAG_ZIP_CODE = "PstCd"
        private const val TAG_CITY = "TwnNm"
        private const val TAG_STATE = "CtrySubDvsn"
    }
}
