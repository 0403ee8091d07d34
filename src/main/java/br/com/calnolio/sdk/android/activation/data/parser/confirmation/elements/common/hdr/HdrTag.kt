/*
 * Writes one Hdr element holding four child tags in a fixed order. Three of them carry constant
 * values, and the fourth carries the creation time. The time comes from dateProvider, so a caller
 * can pass a fixed clock for repeatable output.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.hdr

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import org.xmlpull.v1.XmlSerializer
import java.text.SimpleDateFormat
import java.util.Date

class HdrTag(

    private val dwnldTrfTag: DwnldTrfTag = DwnldTrfTag(),

    private val frmtVrsnTag: FrmtVrsnTag = FrmtVrsnTag(),

    private val xchgIdTag: XchgIdTag = XchgIdTag(),

    private val creDtTmTag: CreDtTmTag = CreDtTmTag(),

    private val dateProvider: () -> Date = { Date() },
): AbstractTag<Void?>() {

    companion object {

        private const val TAG_DWNLD_TRF_VALUE = "false"

        private const val TAG_FRMT_VRSN_VALUE = "2.0"

        private const val TAG_XCHGID_VALUE = "549"
    }

    override val tag: String = "Hdr"

    // Formats as year-month-day, a literal T, then hours:minutes:seconds, with no time zone or
    // milliseconds.
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    override fun serialize(xml: XmlSerializer, data: Void?) {
        openAndCloseTag(xml, tag) {
            dwnldTrfTag.serialize(xml, TAG_DWNLD_TRF_VALUE)
            frmtVrsnTag.serialize(xml, TAG_FRMT_VRSN_VALUE)
            xchgIdTag.serialize(xml, TAG_XCHGID_VALUE)
            creDtTmTag.serialize(xml, dateFormat.format(dateProvider()))
        }
    }
}
