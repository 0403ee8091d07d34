/*
 * Fills a Merchant supplied by the caller from a Cntt element instead of returning a new one. The
 * merchant parameters are parsed by MrchntParamsTag and copied field by field onto the target. The
 * TermnlParamsTag result becomes the list of available card brands, and other children go to
 * SkippingTag.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant.MrchntParamsTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.CardBrand
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Merchant
import org.xmlpull.v1.XmlPullParser

internal class ResponseCnttTag(
    private val mrchntParamsTag: MrchntParamsTag = MrchntParamsTag(),
    private val termnlParamsTag: TermnlParamsTag = TermnlParamsTag()
) : AbstractTag<Merchant>() {
    override val tag: String = "Cntt"

    /**
     * With a null target, every child is still read so the parser moves past the element, but
     * nothing is stored.
     */
    override fun deserialize(xml: XmlPullParser, data: Merchant?) {
        readAndPassTag(xml) {

            while (
                !hasEnded(xml)
            ) {
                when (xml.name) {
                    mrchntParamsTag.tag -> {
                        val mrchParamResult = mrchntParamsTag.deserialize(xml)
                        // Each assignment overwrites the target field, so any value data held
                        // before this call is replaced by the parsed one, even when the parsed one
                        // is empty.
                        data?.taxIdentification = mrchParamResult.taxIdentification
                        data?.addressInfo = mrchParamResult.addressInfo
                        data?.merchantId = mrchParamResult.merchantId
                        data?.name = mrchParamResult.name
                        data?.mcc = mrchParamResult.mcc
                        data?.contact = mrchParamResult.contact
                    }

                    termnlParamsTag.tag -> termnlParamsTag.deserialize(xml)?.let { brands: List<CardBrand> ->
                        data?.availableBrands = brands
                    }
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }


        }
    }
}
