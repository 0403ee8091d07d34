/*
 * Assembles acquirer messages as object trees. createAuthorisationRequest combines the pinpad's
 * command answers with a stored TransactionObject and a PinpadObject into an
 * AcceptorAuthorisationRequest. createCancellationRequest turns a stored TransactionObject alone
 * into an AcceptorCancellationAdvice. Both use the private header and newTransactionIdentification
 * helpers, so every message carries the protocol version, the truncated app name, a fresh
 * timestamp and a random reference. The class holds no fields, so each call builds a new tree, and
 * the protected helpers are open to subclasses.
 */
package stone.providers

import android.os.Build
import java.util.Date
import java.util.UUID
import stone.application.enums.CancellationReasonEnum
import stone.application.enums.EntryMode
import stone.application.enums.TypeOfTransactionEnum
import stone.application.xml.classes.AcceptorAuthorisationRequest
import stone.application.xml.classes.AcceptorAuthorisationRequestData
import stone.application.xml.classes.AcceptorCancellationAdvice
import stone.application.xml.classes.AcceptorCancellationAdviceData
import stone.application.xml.classes.AuthorisationRequestData
import stone.application.xml.classes.CancellationRequestData
import stone.application.xml.classes.CardData
import stone.application.xml.classes.CardholderAuthenticationData
import stone.application.xml.classes.CardholderData
import stone.application.xml.classes.ContextData
import stone.application.xml.classes.EncryptedPinBlockData
import stone.application.xml.classes.Enviroment
import stone.application.xml.classes.GenericIdentification
import stone.application.xml.classes.Header
import stone.application.xml.classes.MerchantData
import stone.application.xml.classes.OnLinePinData
import stone.application.xml.classes.OriginalTransactionData
import stone.application.xml.classes.PaymentContextData
import stone.application.xml.classes.PlainCardData
import stone.application.xml.classes.PoiData
import stone.application.xml.classes.RecurringTransactionData
import stone.application.xml.classes.TrackData
import stone.application.xml.classes.TransactionData
import stone.application.xml.classes.TransactionDetailsData
import stone.application.xml.classes.TransactionIdentificationData
import stone.application.xml.enums.AccountTypeEnum
import stone.application.xml.enums.AuthenticationMethodCodeEnum
import stone.application.xml.enums.ContentTypeEnum
import stone.application.xml.enums.InstalmentTypeEnum
import stone.application.xml.enums.MessageFunctionCodeEnum
import stone.application.xml.enums.PoiCardDataReadingCodeEnum
import stone.database.transaction.TransactionObject
import stone.providers.commands.gcr.GcrResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.providers.commands.gpn.GpnResponseCommand
import stone.utils.GlobalInformations
import stone.utils.PinpadObject
import stone.utils.Stone
import stone.utils.extensions.decryptedEmvData
import stone.utils.extensions.decryptedExpirationDate
import stone.utils.extensions.decryptedKeySerialNumber
import stone.utils.extensions.decryptedPanCard
import stone.utils.extensions.decryptedPanSequenceNumber
import stone.utils.extensions.decryptedPinBlk
import stone.utils.extensions.decryptedSecondTrack

/**
 * Builds the XML messages of the legacy flow: authorisation requests for pinpad payments and
 * cancellation requests. [POSXmlBuilder] builds the POS terminal's authorisation requests.
 */
open class XmlBuilder {

    companion object {
        /**
         * A new initiator transaction key: 32 hex characters.
         */
        @JvmStatic
        fun initrTxIdGenerator(): String = UUID.randomUUID().toString().replace("-", "")

        /**
         * Sent as protocolVersion in every header built by header().
         */
        private const val PROTOCOL_VERSION = "2.0"
        /**
         * ISO 4217 numeric code of the Brazilian real, set as the currency of both authorisation
         * and cancellation details.
         */
        private const val CURRENCY_BRL = 986
        /**
         * header() cuts the app name to this many characters; a longer name is truncated, not
         * rejected.
         */
        private const val MAX_SHORTNAME_SIZE = 35
    }

    /**
     * Authorisation request of a pinpad payment, from the pinpad's command answers (GCR card data,
     * GOC chip data and online PIN, GPN PIN of a magnetic card).
     */
    fun createAuthorisationRequest(
        appName: String,
        appVersion: String,
        gcr: GcrResponseCommand?,
        goc: GocResponseCommand?,
        gpn: GpnResponseCommand?,
        transactionObject: TransactionObject,
        pinpadObject: PinpadObject
    ): AcceptorAuthorisationRequest {
        // The data object holds both the header and the body, so it must exist before either is
        // assigned.
        val request = AcceptorAuthorisationRequest()
        request.data = AcceptorAuthorisationRequestData()
        request.data.header = header(MessageFunctionCodeEnum.AuthorisationRequest, appName, appVersion)

        val body = AuthorisationRequestData()
        body.setContext(ContextData().apply {
            paymentContext = PaymentContextData().apply {
                // When there is no GCR answer, or its entry mode is any other value, the card is
                // reported as read by chip (ICC). Contactless magnetic maps to plain Contactless,
                // and contactless chip maps to EMVContactless.
                cardDataEntryMode = when (gcr?.entryMode) {
                    EntryMode.MAGNETIC_STRIPE -> PoiCardDataReadingCodeEnum.MagneticStripe
                    EntryMode.CONTACTLESS_MAG -> PoiCardDataReadingCodeEnum.Contactless
                    EntryMode.CONTACTLESS -> PoiCardDataReadingCodeEnum.EMVContactless
                    else -> PoiCardDataReadingCodeEnum.ICC
                }
                fallbackIndicator = transactionObject.isFallbackTransaction
            }
        })

        // The PIN source follows the GOC answer. If chip processing reported an online PIN, the
        // block and key serial number come from GOC; otherwise they come from the GPN answer. With
        // neither answer present, both are null.
        val online = goc?.isPinOnline == true
        val pinBlock = if (online) goc?.decryptedPinBlk else gpn?.decryptedPinBlk
        val ksn = if (online) goc?.decryptedKeySerialNumber else gpn?.decryptedKeySerialNumber
        body.environment = Enviroment().apply {
            merchant = MerchantData().apply {
                identification = GenericIdentification().apply {
                    identification = transactionObject.saleAffiliationKey
                    shortName = transactionObject.shortName
                }
                address = transactionObject.subMerchantAddress
            }
            poi = PoiData().apply {
                systemName = getSystemName()
                // Each of the pinpad's name, manufacturer, serial number and application version
                // is copied from PinpadObject into the POI component.
                component.identification.identification = pinpadObject.simpleName
                component.identification.providerIdentification = pinpadObject.manufacter
                component.identification.serialNumber = pinpadObject.serialNumber
                component.status.status = pinpadObject.applicationVersion
            }
            card = CardData().apply {
                plainCardData = PlainCardData().apply {
                    pan = gcr?.decryptedPanCard
                    cardSequenceNumber = validateSequenceNumber(gcr?.decryptedPanSequenceNumber)
                    // Expiry is taken as YYMM and sent as 20YY-MM, so "2712" becomes "2027-12".
                    // Fewer than four characters gives null, and any characters after the fourth
                    // are ignored.
                    expiryDate = gcr?.decryptedExpirationDate?.let { if (it.length >= 4) "20${it.substring(0, 2)}-${it.substring(2, 4)}" else null }
                    // Only a non-blank second track is added, trimmed, as track number 2; a blank
                    // or missing track leaves trackData empty.
                    gcr?.decryptedSecondTrack?.trim()?.takeIf { it.isNotEmpty() }?.let { trackData.add(createTrackData(2, it)) }
                }
            }
            // The method is chosen from the PIN block alone. Any non-empty block gives OnLinePIN;
            // otherwise OfflinePIN is reported, including when no PIN answer exists at all.
            cardholderIdentification = generateCardholderIdentificationData(
                pinBlock, ksn,
                if (!pinBlock.isNullOrEmpty()) AuthenticationMethodCodeEnum.OnLinePIN else AuthenticationMethodCodeEnum.OfflinePIN
            )
        }

        body.transaction = TransactionData().apply {
            transactionCapture = transactionObject.isCapture
            merchantCategoryCode = transactionObject.subMerchantCategoryCode
            // A stored non-empty initiator key is reused. A null or empty key is replaced by a
            // fresh random one, which is not written back to transactionObject, so a second call
            // generates a different key.
            initiatorTransactionIdentification = transactionObject.initiatorTransactionKey?.takeIf { it.isNotEmpty() }
                ?: initrTxIdGenerator()
            transactionDetails = TransactionDetailsData().apply {
                currency = CURRENCY_BRL
                // The amount text is parsed as a Long; a null or non-numeric value such as "10.50"
                // leaves totalAmount null.
                totalAmount = transactionObject.amount?.toLongOrNull()
                // Only CREDIT maps to CreditCard; every other type, and null, is sent as Checking.
                accountType = when (transactionObject.typeOfTransactionEnum) {
                    TypeOfTransactionEnum.CREDIT -> AccountTypeEnum.CreditCard
                    else -> AccountTypeEnum.Checking
                }
                iccRelatedData = goc?.decryptedEmvData
                recurringTransaction = RecurringTransactionData().apply {
                    val instalments = transactionObject.instalmentTransaction
                    // No plan, or a count of 0 or 1, is a single payment (None). Above one
                    // payment, interest selects Issuer and no interest selects Merchant. E.g.
                    // count 3 with interest false gives Merchant with 3 payments.
                    instalmentType = when {
                        instalments == null || instalments.count <= 1 -> InstalmentTypeEnum.None
                        instalments.interest -> InstalmentTypeEnum.Issuer
                        else -> InstalmentTypeEnum.Merchant
                    }
                    // Without a plan the total is 1; with a plan the raw count is sent as it is,
                    // even 0.
                    totalNumberOfPayments = instalments?.count ?: 1
                }
            }
            // Gets its own date-time and random reference, separate from the initiator key set
            // above.
            transactionIdentification = newTransactionIdentification()
        }
        request.data.AuthorisationRequest = body
        return request
    }

    /**
     * Cancellation request of a stored transaction. A customer cancellation names the acquirer's
     * key of the transaction; any other reason (a reversal) names the initiator's key.
     */
    @JvmOverloads
    fun createCancellationRequest(
        transactionObject: TransactionObject,
        reason: CancellationReasonEnum = CancellationReasonEnum.CUSTOMER_CANCELLATION
    ): AcceptorCancellationAdvice {
        val advice = AcceptorCancellationAdvice()
        advice.data = AcceptorCancellationAdviceData().apply {
            // The app name falls back to an empty string when Stone returns none; the SDK version
            // fills the header identification.
            header = header(MessageFunctionCodeEnum.CancellationRequest, Stone.getAppName() ?: "", Stone.getSdkVersion())
            cancellationRequest = CancellationRequestData().apply {
                environment = Enviroment().apply {
                    merchant = MerchantData().apply {
                        identification = GenericIdentification().apply { identification = transactionObject.saleAffiliationKey }
                    }
                    // Names the POI by device model and getSelveTixSerialNumber, unlike the
                    // authorisation, which uses getSystemName.
                    poi = PoiData().apply { systemName = "${Build.MODEL} - ${stone.utils.getSelveTixSerialNumber()}" }
                }
                transaction = TransactionData().apply {
                    // Capture is set to true for every cancellation.
                    transactionCapture = true
                    transactionIdentification = newTransactionIdentification()
                    originalTransaction = OriginalTransactionData().apply {
                        // Exactly one key names the original transaction. A customer cancellation
                        // whose acquirer key is null falls back to the initiator key, as do all
                        // other reasons.
                        if (reason == CancellationReasonEnum.CUSTOMER_CANCELLATION && transactionObject.acquirerTransactionKey != null) {
                            acquirerTransactionKey = transactionObject.acquirerTransactionKey
                        } else {
                            initiatorTransactionIdentification = transactionObject.initiatorTransactionKey
                        }
                    }
                    transactionDetails = TransactionDetailsData().apply {
                        currency = CURRENCY_BRL
                        // Parsed like the authorisation amount: non-numeric or null text leaves
                        // totalAmount null.
                        totalAmount = transactionObject.amount?.toLongOrNull()
                        // this. targets the details' property, because a bare reason resolves to
                        // the method parameter.
                        this.reason = reason
                    }
                }
            }
        }
        return advice
    }

    /**
     * The PAN sequence number as two digits, or null when the card gave none.
     */
    protected fun validateSequenceNumber(sequenceNumber: String?): String? =
        sequenceNumber?.trim()?.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }?.padStart(2, '0')

    /**
     * Builds one track entry from the given number and text; createAuthorisationRequest passes
     * only track 2.
     */
    protected fun createTrackData(trackNumber: Int, trackValue: String): TrackData = TrackData().apply {
        this.trackNumber = trackNumber
        this.trackValue = trackValue
    }

    /**
     * How the cardholder was verified; for an online PIN, the encrypted PIN block and the key
     * serial number it was encrypted under.
     */
    protected fun generateCardholderIdentificationData(
        encryptedPin: String?,
        keySerialNumber: String?,
        authenticationMethod: AuthenticationMethodCodeEnum
    ): CardholderData = CardholderData().apply {
        // The method code is always set, but a PIN block is attached only for OnLinePIN with a
        // non-empty block.
        authentication = CardholderAuthenticationData().apply {
            this.authenticationMethod = authenticationMethod
            if (authenticationMethod == AuthenticationMethodCodeEnum.OnLinePIN && !encryptedPin.isNullOrEmpty()) {
                cardholderOnLinePin = OnLinePinData().apply {
                    // The format is fixed as ISO0, whether the block came from GOC or GPN.
                    pinFormat = "ISO0"
                    encryptedPinBlock = EncryptedPinBlockData().apply {
                        contentType = ContentTypeEnum.EncryptedData
                        this.keySerialNumber = keySerialNumber
                        encryptedData = encryptedPin
                    }
                }
            }
        }
    }

    /**
     * "POS-ANDROID" on a POS terminal, "Android <SDK version>" with a pinpad.
     */
    protected fun getSystemName(): String =
        if (stone.utils.isSelveTix()) "POS-ANDROID" else "Android ${Stone.getSdkVersion()}"

    /**
     * The platform build as text: "<manufacturer> <model> Android <release>", with the given
     * prefix when there is one.
     */
    protected fun getAndroidBuildValues(prefix: String?): String =
        listOfNotNull(prefix, Build.MANUFACTURER, Build.MODEL, "Android ${Build.VERSION.RELEASE}").joinToString(" ")

    /**
     * The function code tells authorisation from cancellation. The app name is cut to
     * MAX_SHORTNAME_SIZE, so a 40-character name keeps its first 35. The app version goes into
     * identification and may be null.
     */
    private fun header(function: MessageFunctionCodeEnum, appName: String, appVersion: String?) = Header().apply {
        messageFunction = function
        protocolVersion = PROTOCOL_VERSION
        initiatingParty = GenericIdentification().apply {
            shortName = appName.take(MAX_SHORTNAME_SIZE)
            identification = appVersion
        }
    }

    private fun newTransactionIdentification() = TransactionIdentificationData().apply {
        val now = Date()
        // Date and time come from one Date, so the two halves always agree, and they are joined
        // with "T".
        transactionDateTime = GlobalInformations.FORMAT_DATE.format(now) + "T" + GlobalInformations.FORMAT_HOUR.format(now)
        // A fresh random UUID without hyphens, so each message carries a different reference.
        transactionReference = UUID.randomUUID().toString().replace("-", "")
    }
}
