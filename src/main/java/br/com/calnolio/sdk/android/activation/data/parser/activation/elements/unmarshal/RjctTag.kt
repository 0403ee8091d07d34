/*
 * Reads a Rjct element into a Result.Error, walking its children until the element ends and
 * keeping only the rejection reason and additional information text. The message-in-error child
 * and any unknown child are still read without being kept, so the parser moves past them.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AddtlInfTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.MsgInErrTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.RjctRsnTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result
import org.xmlpull.v1.XmlPullParser

internal class RjctTag(
    private val rjctRsnTag: RjctRsnTag = RjctRsnTag(),
    private val addtlInfTag: AddtlInfTag = AddtlInfTag(),
    private val msgInErrTag: MsgInErrTag = MsgInErrTag()
) : AbstractTag<Result.Error>() {
    override val tag: String = "Rjct"

    /**
     * If a child repeats, the last non-null value wins. An absent child leaves its initial value
     * in the returned error, so this method always returns an error object.
     */
    override fun deserialize(xml: XmlPullParser): Result.Error {
        var rjctRsn = ""
        var addtlInf = ""
        readAndPassTag(xml, tag) {
            while (!hasEnded(xml)) {
                when (xml.name) {
                    rjctRsnTag.tag -> rjctRsnTag.deserialize(xml)?.let { rjctRsn = it }
                    addtlInfTag.tag -> addtlInfTag.deserialize(xml)?.let { addtlInf = it }
                    msgInErrTag.tag -> msgInErrTag.deserialize(xml)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }

        return Result.Error(rjctRsn, addtlInf)
    }
}
