package br.com.calnolio.sdk.android.auth.capture.data.parser.elements

import org.xmlpull.v1.XmlSerializer

/**
 * Writes the trimmed text of [data], or an empty text when it is null.
 */
internal class AbstractTagSerializeText(
    private val xml: XmlSerializer,
    private val data: String?
) : () -> Unit {
    override fun invoke() {
        // Trimmed, so "  12.50 " is written as "12.50"; null writes an empty text.
        xml.text(data?.trim() ?: "")
    }
}
