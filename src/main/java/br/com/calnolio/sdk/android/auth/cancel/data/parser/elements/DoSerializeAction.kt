/*
 * Function object that writes its string, trimmed, as XML text, and writes an empty string when
 * the string is null.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.elements

import org.xmlpull.v1.XmlSerializer

internal class DoSerializeAction(
        private val xml: XmlSerializer,
        private val data: String?
) : () -> Unit {
    override fun invoke() {
        xml.text(data?.trim() ?: "")
    }
}
