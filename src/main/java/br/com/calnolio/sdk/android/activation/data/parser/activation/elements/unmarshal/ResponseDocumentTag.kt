/*
 * Entry point for an activation response. It checks that the parser sits at the start of the
 * document, steps onto the root Document element, and returns the Result of whichever of
 * AccptrCfgtnUpd or TermnlMgmtRjctn the root contains.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

internal class ResponseDocumentTag(
    private val accptrCfgtnUpdTag: AccptrCfgtnUpdTag = AccptrCfgtnUpdTag(),
    private val termnlMgmtRjctnTag: TermnlMgmtRjctnTag = TermnlMgmtRjctnTag()
) : AbstractTag<Result>() {
    override val tag: String = "Document"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun deserialize(xml: XmlPullParser): Result? {
        // Stays null if neither known child appears. If both appear, the later one overwrites the
        // earlier.
        var data: Result? = null

        // check throws IllegalStateException unless the parser is still at the start of the
        // document, so a parser that was already advanced cannot be passed here.
        check(xml.eventType == XmlPullParser.START_DOCUMENT)
        xml.next()

        readAndPassTag(xml) {

            while (
                !hasEnded(xml)
            ) {
                when (xml.name) {
                    accptrCfgtnUpdTag.tag -> data = accptrCfgtnUpdTag.deserialize(xml)
                    termnlMgmtRjctnTag.tag -> data = termnlMgmtRjctnTag.deserialize(xml)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
        return data
    }
}
