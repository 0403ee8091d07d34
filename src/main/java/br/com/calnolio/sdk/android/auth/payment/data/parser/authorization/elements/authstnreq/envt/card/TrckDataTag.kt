/*
 * Writes a card's track data as one TrckData element per non-blank track, each holding the track
 * number from TrckNbTag followed by the track content from TrckValTag. ICC and PICC entry modes
 * emit only track 2, taken from the ICC data. Every other entry mode, and a null card, use the
 * magnetic stripe data and emit tracks 1, 2 and 3 in that order.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.card

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiIccData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiMagStripeData
import org.xmlpull.v1.XmlSerializer

class TrckDataTag(
    private val trckNbTag: TrckNbTag = TrckNbTag(),
    private val trckValTag: TrckValTag = TrckValTag(),
) : AbstractTag<ApiCard>() {

    companion object {
        private const val TAG = "TrckData"
        private const val TRACK_NUMBER_TWO = "2"
        private const val TRACK_NUMBER_ONE = "1"
        private const val TRACK_NUMBER_THREE = "3"
    }

    override fun serialize(xml: XmlSerializer, data: ApiCard?) {
        // A null card gives a null entry mode and so takes the else branch, where a null
        // magStripeData writes nothing.
        when (data?.entryMode) {
            ApiEntryModeEnum.ICC, ApiEntryModeEnum.PICC -> {
                configureIccTrack(xml, data.iccData)
            }
            else -> configureMagStripeTrack(xml, data?.magStripeData)
        }
    }

    private fun configureIccTrack(
        xml: XmlSerializer,
        iccData: ApiIccData?,
    ) {
        iccData?.let { addTrack(xml, TRACK_NUMBER_TWO, it.iccTrack2) }
    }

    private fun configureMagStripeTrack(xml: XmlSerializer, magStripeData: ApiMagStripeData?) {
        // Example: track1 blank, track2 filled, track3 filled gives two TrckData elements,
        // numbered "2" and "3".
        magStripeData?.let {
            addTrack(xml, TRACK_NUMBER_ONE, it.magTrack1)
            addTrack(xml, TRACK_NUMBER_TWO, it.magTrack2)
            addTrack(xml, TRACK_NUMBER_THREE, it.magTrack3)
        }
    }

    private fun addTrack(xml: XmlSerializer, trackNumber: String, trackData: String) {
        // Blank or whitespace-only tracks are skipped entirely, so an empty TrckData element is
        // never written.
        if (trackData.isNotBlank()) {
            xml.openAndCloseTag(TAG) {
                trckNbTag.serialize(xml, trackNumber)
                trckValTag.serialize(xml, trackData)
            }
        }
    }
}
