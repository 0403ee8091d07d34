/*
 * Writes a TxId element made of a timestamp and a unique reference. Both are produced fresh on
 * every serialize call, and the data argument is ignored. The date and reference sources are
 * constructor parameters and can be swapped for fixed values.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import org.xmlpull.v1.XmlSerializer

internal class TxIdTag(
    private val txDtTmTag: TxDtTmTag = TxDtTmTag(),
    private val txRefTag: TxRefTag = TxRefTag(),
    private val dateProvider: () -> Date = { Date() },
    private val uuidProvider: () -> String = { UUID.randomUUID().toString().replace("-", "") }

) : AbstractTag<Void>() {

    override fun serialize(xml: XmlSerializer, data: Void?) {
        xml.apply {
            openAndCloseTag(TAG) {
                val currentDate = dateProvider.invoke()
                val dateTime = dateFormat.format(currentDate)
                txDtTmTag.serialize(xml, dateTime)
                txRefTag.serialize(xml, uuidProvider.invoke())
            }
        }
    }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    companion object {
        private const val TAG = "TxId"
    }
}
