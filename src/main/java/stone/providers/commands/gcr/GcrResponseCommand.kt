/*
 * Turns a card reader's fixed-width response string into card fields, and keeps the sensitive ones
 * encrypted. The constructor passes the id, the status and the encrypted raw response to the base
 * class. It then decrypts that copy and reads each field in a fixed order through
 * GenericCommandResponseReader. Track text goes through Utils.parseAndValidateTracks, and for
 * magnetic cards the parsed track data replaces the fixed-field values. A parsing failure is
 * logged, not thrown, so later fields keep their defaults. entryMode, needPassword and isAnIccCard
 * read from the parsed cardType and serviceCode.
 */
package stone.providers.commands.gcr

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.utils.Utils
import stone.application.enums.EntryMode
import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils
import stone.utils.card.isAnIccCard
import stone.utils.card.needPassword
import stone.utils.extensions.decrypt
import stone.utils.extensions.encrypt

/**
 * The base class stores the response already encrypted, so init has to decrypt this.response
 * before it can read any field.
 */
class GcrResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response.encrypt()
) {

    var cardType: Int = 0
        private set
    var statusChip: Int = 0
        private set
    var appType: Int = 0
        private set
    var acqidx: Int = 0
        private set
    var recidx: Int = 0
        private set
    var firstTrackSize: Int = 0
        private set
    var secondTrackSize: Int = 0
        private set
    var thirdTrackSize: Int = 0
        private set
    var panSize: Int = 0
        private set
    var panCard: String? = null
        private set
    var panSequenceNumber: String? = null
        private set
    var applicationLabel: String? = null
        private set
    var serviceCode: String? = null
        private set
    var cardHolderName: String? = null
        private set
    var expirationDate: String? = null
        private set
    var ruf: String? = null
        private set
    var issuerCountryCode: Int = 0
        private set
    var credentialNetworkSize: Int = 0
        private set
    var applicationUsageControl: String? = null
        private set
    var networkApplicationIdentifierSize: Int = 0
        private set
    var applicationIdentifier: String? = null
        private set
    var applicationLabelCredential: String? = null
        private set
    var applicationPreferredName: String? = null
        private set
    var firstTrack: String? = null
        private set
    var secondTrack: String? = null
        private set
    var thirdTrack: String? = null
        private set


    /**
     * Uses the companion codes: 0 gives magnetic stripe, 3 and 6 give chip-and-PIN, 5 gives
     * contactless mag, and any other cardType gives null.
     */
    val entryMode: EntryMode?
        get() = when (cardType) {
            MAGNETIC -> EntryMode.MAGNETIC_STRIPE
            ICC_EMV, CTLS_EMV -> EntryMode.CHIP_N_PIN
            CTLS_AS_TARGE -> EntryMode.CONTACTLESS_MAG
            else -> null
        }

    init {


        // Stays null if track validation throws, so expirationDate stays null and populateByTracks
        // changes nothing.
        var infoFromTrack: Array<String?>? = null
        // Tracks not read before a parsing failure stay empty
        var firstTrack: String? = ""
        var secondTrack: String? = ""
        var thirdTrack: String? = ""


        try {
            val responseDecrypted = this.response.decrypt()

            val iterator = GenericCommandResponseReader(responseDecrypted)

            // Every field is read in sequence at a fixed width, so changing any width shifts all
            // later fields. The track strings always use 76, 37 and 104 characters, whatever their
            // size fields say.
            this.commandLength = iterator.readInt(3)
            this.cardType = iterator.readInt(2)
            this.statusChip = iterator.readInt(1)
            this.appType = iterator.readInt(2)
            this.acqidx = iterator.readInt(2)
            this.recidx = iterator.readInt(2)
            this.firstTrackSize = iterator.readInt(2)
            firstTrack = iterator.readString(76)
            this.secondTrackSize = iterator.readInt(2)
            secondTrack = iterator.readString(37)
            this.thirdTrackSize = iterator.readInt(3)
            thirdTrack = iterator.readString(104)
            this.panSize = iterator.readInt(2)
            // The PAN field is 19 characters wide, and padding is trimmed before encryption.
            this.panCard = iterator.readString(19).trim().encrypt()
            // A sequence number of 0 counts as absent and is stored as null, so it is never
            // encrypted.
            this.panSequenceNumber = iterator.readInt(2).let{
                if (it == 0) null else it.toString()
            }?.encrypt()
            this.applicationLabel = iterator.readString(16)
            this.serviceCode = iterator.readString(3)
            this.cardHolderName = iterator.readString(26)

            // A PalException from validation is only logged, so reading goes on with ruf and the
            // fields after it.
            try {
                infoFromTrack = Utils.parseAndValidateTracks(arrayOf(firstTrack, secondTrack, thirdTrack))
            } catch (e: PalException) {
                LogUtils.logeInternal("GcrResponse", "populateByTracks", e)
            }

            // Takes the expiry from element 2 of the parsed track info, but only for non-magnetic
            // cards. Magnetic cards get it later in populateByTracks.
            this.expirationDate = infoFromTrack?.get(2).let{
                if(cardType == MAGNETIC || it == null){
                    null
                }else{
                    it.encrypt()
                }
            }
            // Track validation reads no characters from the iterator, so ruf follows straight
            // after cardHolderName.
            this.ruf = iterator.readString(29)


            this.issuerCountryCode = iterator.readInt(3)
            this.credentialNetworkSize = iterator.readInt(3)


            // credentialNetworkSize selects the trailing block: 1 reads the application identifier
            // block, 2 reads usage control, and any other value reads nothing more.
            when (this.credentialNetworkSize) {
                1 -> {
                    this.networkApplicationIdentifierSize = iterator.readInt(2)
                    this.applicationIdentifier = iterator.readString(32)
                    this.applicationLabelCredential = iterator.readString(16)
                    this.applicationPreferredName = iterator.readString(16)
                }
                2 -> this.applicationUsageControl = iterator.readString(10)

            }
        } catch (ex: Exception) {
            // Any exception, such as input that is too short, stops reading here. Fields already
            // set keep their values, and the rest keep their defaults.
            LogUtils.logeInternal("Erro", "Error in GcrResponse constructor", ex)
        }

        // For magnetic cards the PAN from the fixed field is dropped. It is replaced from track
        // data, or stays null if track parsing failed.
        if (this.cardType == MAGNETIC) {
            this.panCard = null

            populateByTracks(infoFromTrack)
        }

        // This runs outside the try, so the tracks are stored encrypted even after a failure. Any
        // track not yet read keeps the value set at the top of init.
        this.firstTrack = firstTrack?.encrypt()
        this.secondTrack = secondTrack?.encrypt()
        this.thirdTrack = thirdTrack?.encrypt()

    }

    /**
     * Expects entries in the order PAN, holder name, expiry, service code, sequence number. A
     * blank entry keeps the existing value. A null entry is not blank by this test, so it
     * overwrites the field with null.
     */
    private fun populateByTracks(infoFromTrack: Array<String?>?) {
        if (infoFromTrack != null && infoFromTrack.isNotEmpty()) {
            if (infoFromTrack[0]?.trim() != "") {
                panCard = infoFromTrack[0]?.encrypt()
            }
            if (infoFromTrack[1]?.trim() != "") {
                cardHolderName = infoFromTrack[1]
            }
            if (infoFromTrack[2]?.trim() != "") {
                expirationDate = infoFromTrack[2]?.encrypt()
            }
            if (infoFromTrack[3]?.trim() != "") {
                serviceCode = infoFromTrack[3]
            }
            if (infoFromTrack[4]?.trim() != "") {
                panSequenceNumber = infoFromTrack[4]?.encrypt()
            }
        }

    }


    /**
     * A missing serviceCode is checked as "UNKNOWN" rather than null.
     */
    fun needPassword(): Boolean = (serviceCode ?: "UNKNOWN").needPassword()

    /**
     * Uses the same "UNKNOWN" fallback as needPassword.
     */
    fun isAnIccCard(): Boolean = (serviceCode ?: "UNKNOWN").isAnIccCard()

    /**
     * PAN, expiry, sequence number and the tracks appear in their encrypted form, since that is
     * how the fields hold them.
     */
    override fun toString(): String {
        return "GcrResponseCommand{" +
                "cardType=" + cardType +
                ", statusChip=" + statusChip +
                ", appType=" + appType +
                ", acqidx=" + acqidx +
                ", recidx=" + recidx +
                ", firstTrackSize=" + firstTrackSize +
                ", firstTrack='" + firstTrack + '\''.toString() +
                ", secondTrackSize=" + secondTrackSize +
                ", secondTrack='" + secondTrack + '\''.toString() +
                ", thirdTrackSize=" + thirdTrackSize +
                ", thirdTrack='" + thirdTrack + '\''.toString() +
                ", panSize=" + panSize +
                ", panCard='" + panCard + '\''.toString() +
                ", panSequenceNumber=" + panSequenceNumber +
                ", applicationLabel='" + applicationLabel + '\''.toString() +
                ", serviceCode=" + serviceCode +
                ", cardHolderName='" + cardHolderName + '\''.toString() +
                ", expirationDate=" + expirationDate +
                ", ruf=" + ruf +
                ", issuerCountryCode=" + issuerCountryCode +
                ", credentialNetworkSize=" + credentialNetworkSize +
                ", networkApplicationIdentifierSize=" + networkApplicationIdentifierSize +
                ", applicationIdentifier='" + applicationIdentifier + '\''.toString() +
                ", applicationLabelCredential='" + applicationLabelCredential + '\''.toString() +
                ", applicationPreferredName='" + applicationPreferredName + '\''.toString() +
                ", applicationUsageControl='" + applicationUsageControl + '\''.toString() +
                '}'.toString()
    }


    companion object {


        /**
         * Compared against cardType in entryMode, in the expiry step and in the magnetic-card
         * branch of init.
         */
        const val MAGNETIC = 0
        const val ICC_EMV = 3
        const val CTLS_AS_TARGE = 5
        const val CTLS_EMV = 6

    }
}
