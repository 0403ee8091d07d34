/*
 * Reads a <Cntct> element into a Contact. The text of the EmailAdr child is stored as the e-mail,
 * and every other child is passed to SkippingTag.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant.contact

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Contact
import org.xmlpull.v1.XmlPullParser

/**
 * Reads <Cntct>, whose EmailAdr is the merchant's e-mail. Unknown children are skipped.
 */
internal class CntctTag : AbstractTag<Contact>() {

    override val tag: String = "Cntct"

    override fun deserialize(xml: XmlPullParser): Contact {
        val contact = Contact()
        readAndPassTag(xml) {
            // With several EmailAdr children, the last one's text is kept. A Cntct without one
            // returns a Contact whose email is still null.
            while (!hasEnded(xml)) {
                when (xml.name) {
                    TAG_EMAIL -> contact.email = doDeserialize(xml, TAG_EMAIL)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }
        return contact
    }

    companion object {
        private const val TAG_EMAIL = "EmailAdr"
    }
}
