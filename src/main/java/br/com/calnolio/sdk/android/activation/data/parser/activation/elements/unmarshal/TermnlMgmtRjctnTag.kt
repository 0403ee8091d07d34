/*
 * Reads a TermnlMgmtRjctn element by handing its Hdr child to HdrTag and its Rjct child to
 * RjctTag, skipping everything else, and returns the error built from Rjct.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.hdr.HdrTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result
import org.xmlpull.v1.XmlPullParser

internal class TermnlMgmtRjctnTag(
    private val hdrTag: HdrTag = HdrTag(),
    private val rjctTag: RjctTag = RjctTag()
) : AbstractTag<Result.Error>() {
    override val tag: String = "TermnlMgmtRjctn"

    /**
     * Returns null when no Rjct child appears before the element ends, and with several Rjct
     * children the last one wins. The header is parsed only to move past it, and its result is
     * dropped.
     */
    override fun deserialize(xml: XmlPullParser): Result.Error? {
        var error: Result.Error? = null
        readAndPassTag(xml, tag) {
            while (!hasEnded(xml)) {
                when (xml.name) {
                    hdrTag.tag -> hdrTag.deserialize(xml, null)
                    rjctTag.tag -> rjctTag.deserialize(xml)?.let { error = it }
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }

        return error
    }
}
