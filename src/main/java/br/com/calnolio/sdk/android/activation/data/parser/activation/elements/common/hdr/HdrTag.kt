/*
 * Writes and reads the Hdr header element. Serializing emits the DwnldTrf, FrmtVrsn, XchgId and
 * CreDtTm children in that order, filled from the companion constants and from a date taken from
 * the injected dateProvider. Deserializing sends each child to its tag object by name and skips
 * unknown ones with SkippingTag, so child order in the input does not matter.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.hdr

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag

import java.text.SimpleDateFormat
import java.util.Date

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

internal class HdrTag @SuppressWarnings("LongParameterList") constructor(
    private val dwnldTrfTag: DwnldTrfTag = DwnldTrfTag(),
    private val frmtVrsnTag: FrmtVrsnTag = FrmtVrsnTag(),
    private val xchgIdTag: XchgIdTag = XchgIdTag(),
    private val creDtTmTag: CreDtTmTag = CreDtTmTag(),
    private val dateProvider: () -> Date = CurrentDate
) : AbstractTag<Nothing?>() {

    override val tag = "Hdr"

    /**
     * The pattern yields a timestamp with no zone offset or milliseconds, formatted in the default
     * locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        openAndCloseTag(xml, tag) {
            dwnldTrfTag.serialize(xml, TAG_DWNLD_TRF_VALUE)
            frmtVrsnTag.serialize(xml, TAG_FRMT_VRSN_VALUE)
            xchgIdTag.serialize(xml, TAG_CREDTTM_VALUE)
            creDtTmTag.serialize(xml, dateFormat.format(dateProvider.invoke()))
        }
    }

    override fun deserialize(xml: XmlPullParser, data: Nothing?) {
        readAndPassTag(xml, tag) {
            // Each branch must consume a whole child so that the loop moves forward; the values
            // read here are not kept.
            while (!hasEnded(xml)) {
                when (xml.name) {
                    dwnldTrfTag.tag -> {
                        dwnldTrfTag.deserialize(xml)
                    }
                    frmtVrsnTag.tag -> {
                        frmtVrsnTag.deserialize(xml)
                    }
                    xchgIdTag.tag -> {
                        xchgIdTag.deserialize(xml)
                    }
                    creDtTmTag.tag -> {
                        creDtTmTag.deserialize(xml)
                    }
                    else -> {
                        SkippingTag(xml.name).deserialize(xml)
                    }
                }
            }
        }
    }

    companion object {

        private const val TAG_DWNLD_TRF_VALUE = "false"
        private const val TAG_FRMT_VRSN_VALUE = "2.0"
        private const val TAG_CREDTTM_VALUE = "550"
    }
}
