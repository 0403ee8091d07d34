/*
 * Turns an AccptrCfgtnUpd element into a Result.Success carrying the merchant data. Each child is
 * routed by its element name. The header and security trailer are deserialized with no target
 * object, and their output is not kept. AccptrCfgtn supplies the Merchant, and any other child
 * goes to SkippingTag.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.hdr.HdrTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.sctytrlr.SctyTrlrTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Merchant
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result
import org.xmlpull.v1.XmlPullParser

internal class AccptrCfgtnUpdTag(
    private val hdrTag: HdrTag = HdrTag(),
    private val accptrCfgtnTag: AccptrCfgtnTag = AccptrCfgtnTag(),
    private val sctyTrlrTag: SctyTrlrTag = SctyTrlrTag()
) : AbstractTag<Result.Success>() {
    override val tag: String = "AccptrCfgtnUpd"

    override fun deserialize(xml: XmlPullParser): Result.Success {
        // Stays an empty Merchant when no AccptrCfgtn child appears or its parse yields null, so
        // the result is never built from null. If AccptrCfgtn appears twice, the later one wins.
        var merchantData = Merchant()

        readAndPassTag(xml) {

            while (
                !hasEnded(xml)
            ) {
                when (xml.name) {
                    hdrTag.tag -> hdrTag.deserialize(xml, null)
                    accptrCfgtnTag.tag -> accptrCfgtnTag.deserialize(xml)?.let {
                        merchantData = it
                    }
                    sctyTrlrTag.tag -> sctyTrlrTag.deserialize(xml, null)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }


        }


        return Result.Success(merchantData)
    }
}
