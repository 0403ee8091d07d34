/*
 * Writes a TxId element holding the current time and a new reference, both taken from injected
 * providers, so each call produces fresh values. The Nothing type parameter means data can only be
 * null, and it is ignored.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag

import java.text.SimpleDateFormat
import java.util.Date

import org.xmlpull.v1.XmlSerializer

class TxIdTag(
    private val txDtTmTag: TxDtTmTag = TxDtTmTag(),
    private val txRefTag: TxRefTag = TxRefTag(),
    private val dateProvider: () -> Date = DateProvider,
    private val uuidProvider: () -> String = UuidProvider
) : AbstractTag<Nothing>() {
    companion object {
        private const val TAG = "TxId"
    }

    /**
     * Formats in the default time zone with no zone suffix or fractional seconds: year-month-day,
     * a literal T, then 24-hour hours:minutes:seconds.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(TAG) {
            txDtTmTag.serialize(xml, dateFormat.format(dateProvider.invoke()))
            txRefTag.serialize(xml, uuidProvider.invoke())
        }
    }

}
