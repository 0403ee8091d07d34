package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import org.xmlpull.v1.XmlSerializer
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Writes <TxId>: TxDtTm is the original transaction's date-time (empty when unknown) and TxRef a
 * new 32-hex reference for this message.
 */
class TxIdTag internal constructor(
    private val txRefGenerator: () -> String
) : AbstractTag<Date>() {

    constructor() : this(TxIdGenerator)

    override fun serialize(xml: XmlSerializer, data: Date?) {
        xml.openAndCloseTag(TAG) {
            doSerialize(xml, TAG_DATE_TIME, data?.let { SimpleDateFormat(DATE_TIME_PATTERN).format(it) })
            doSerialize(xml, TAG_REFERENCE, txRefGenerator())
        }
    }

    companion object {
        private const val TAG = "TxId"
        private const val TAG_DATE_TIME = "TxDtTm"
        private const val TAG_REFERENCE = "TxRef"
        private const val DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
