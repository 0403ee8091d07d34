/*
 * Adapts the SDK's payment request data, client app info, device info and merchant acquirer id to
 * the authorization API's request interfaces. One object implements all of those interfaces. Each
 * section getter (card, transaction, pinPadInfo, appInfo, merchantInfo) returns this same
 * instance, so the request tree a caller walks is one object reading through to the wrapped data.
 * The optional sections (encryption, mag stripe, ICC, instalments) return this only when their
 * backing data is non-null. Their field getters throw IllegalStateException when that data is
 * absent, so callers must check the section getter before reading its fields.
 */
package stone.providers.model.auth.payment

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionContentTypeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiPinPadInfo
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiAuthenticationModeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiEntryModeEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiIccData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiMagStripeData
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiInstalment
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransaction
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransactionTypeEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.application.xml.enums.ContentTypeEnum
import stone.utils.Stone

/**
 * isDelayedCapture is not exposed directly; isToCapture reports its negation.
 */
data class PaymentApiRequest(
    private val paymentRequestData: PaymentRequestData,
    private val clientAppInfo: ClientAppInfo,
    private val deviceInfo: DeviceInfo,
    private val merchantAcqId: String,
    private val isDelayedCapture: Boolean
) : ApiRequest,
    ApiCard,
    ApiEncryptionData,
    ApiTransaction,
    ApiInstalment,
    ApiPinPadInfo,
    ApiAppInfo,
    ApiMerchantInfo,
    ApiMagStripeData,
    ApiIccData {

    /**
     * Returning this means any card field read goes straight to paymentRequestData, so later
     * changes to that data show up on the next read.
     */
    override val card: ApiCard get() = this

    /**
     * Null here means the request has no encryption section; the encryption getters below throw in
     * that case rather than returning null.
     */
    override val encryptionData: ApiEncryptionData?
        get() = paymentRequestData.authenticationData.encryptionData?.let { this }

    override val transaction: ApiTransaction get() = this

    override val pinPadInfo: ApiPinPadInfo get() = this

    override val appInfo: ApiAppInfo get() = this

    override val merchantInfo: ApiMerchantInfo get() = this

    // POS devices report a fixed platform name; pinpads report the SDK version.
    override val platformName: String get() = if (deviceInfo.isPos) {
        POS_PLATFORM_NAME
    } else {
        PINPAD_PLATFORM_NAME
    }

    override fun getPan(): String = paymentRequestData.pan

    override fun getExpiryDate(): String = paymentRequestData.expiryDate

    override fun getSequenceNumber(): String = paymentRequestData.sequenceNumber

    override fun getCardHolderName(): String = paymentRequestData.cardHolderName

    /**
     * Each source value maps one-to-one, and the when has no else branch, so adding a constant to
     * EntryModeEnum stops compilation here until it is mapped.
     */
    override fun getEntryMode(): ApiEntryModeEnum {
        return when (paymentRequestData.cardDataEntryMode) {
            EntryModeEnum.ICC -> ApiEntryModeEnum.ICC
            EntryModeEnum.PICC -> ApiEntryModeEnum.PICC
            EntryModeEnum.MAG -> ApiEntryModeEnum.MAG
            EntryModeEnum.PICC_MAG -> ApiEntryModeEnum.PICC_MAG
        }
    }

    override fun getMagStripeData(): ApiMagStripeData? {
        // Non-null only when mag stripe data exists, which is the precondition for the getMagTrack
        // getters.
        return paymentRequestData.magStripeData?.let { this }
    }

    override fun getIccData(): ApiIccData? {
        return paymentRequestData.iccData?.let { this }
    }

    /**
     * The mapping is one-to-one, and adding an AuthenticationMethodEnum value requires a new
     * branch here.
     */
    override fun getAuthenticationMode(): ApiAuthenticationModeEnum {
        return when (paymentRequestData.authenticationData.authenticationMode) {
            AuthenticationMethodEnum.BYPASS -> ApiAuthenticationModeEnum.BYPASS
            AuthenticationMethodEnum.OFFLINE_PIN -> ApiAuthenticationModeEnum.OFFLINE_PIN
            AuthenticationMethodEnum.ONLINE_PIN -> ApiAuthenticationModeEnum.ONLINE_PIN
            AuthenticationMethodEnum.PAPER_SIGNATURE -> ApiAuthenticationModeEnum.PAPER_SIGNATURE
            AuthenticationMethodEnum.SIGNATURE_CAPTURE -> ApiAuthenticationModeEnum.SIGNATURE_CAPTURE
        }
    }

    /**
     * The API names differ slightly from the source names; for example
     * ContentTypeEnum.EnvelopedData becomes ApiEncryptionContentTypeEnum.ENVELOPE_DATA.
     */
    override fun getEncryptionContentType(): ApiEncryptionContentTypeEnum {
        return (paymentRequestData.authenticationData.encryptionData
            ?: throw IllegalStateException("Encryption Data can't be null")).encryptionContentType.let {
            when (it) {
                ContentTypeEnum.PlainData -> ApiEncryptionContentTypeEnum.PLAIN_DATA
                ContentTypeEnum.SignedData -> ApiEncryptionContentTypeEnum.SIGNED_DATA
                ContentTypeEnum.EnvelopedData -> ApiEncryptionContentTypeEnum.ENVELOPE_DATA
                ContentTypeEnum.DigestedData -> ApiEncryptionContentTypeEnum.DIGESTED_DATA
                ContentTypeEnum.EncryptedData -> ApiEncryptionContentTypeEnum.ENCRYPTED_DATA
                ContentTypeEnum.AuthenticatedData -> ApiEncryptionContentTypeEnum.AUTHENTICATED_DATA
            }
        }
    }

    /**
     * Throws the same message as the other encryption getters whether the whole section is missing
     * or only this field is null.
     */
    override fun getKeyDerivationId(): String {
        return paymentRequestData.authenticationData.encryptionData?.keyDerivationId
            ?: throw IllegalStateException("Encryption Data can't be null")
    }

    override fun getEncryptedKey(): String {
        return paymentRequestData.authenticationData.encryptionData?.encryptedKey
            ?: throw IllegalStateException("Encryption Data can't be null")
    }

    override fun getEncryptedData(): String {
        return paymentRequestData.authenticationData.encryptionData?.encryptedData
            ?: throw IllegalStateException("Encryption Data can't be null")
    }

    override fun isFallbackEnabled(): Boolean = paymentRequestData.transactionDetail.isFallback

    /**
     * INSTANT_PAYMENT has no API equivalent. Such a request can be built, but it fails once the
     * transaction type is read.
     */
    override fun getTransactionType(): ApiTransactionTypeEnum {
        return when (paymentRequestData.transactionDetail.transactionType) {
            TypeOfTransactionEnum.DEBIT -> ApiTransactionTypeEnum.DEBIT
            TypeOfTransactionEnum.CREDIT -> ApiTransactionTypeEnum.CREDIT
            TypeOfTransactionEnum.VOUCHER -> ApiTransactionTypeEnum.VOUCHER
            TypeOfTransactionEnum.INSTANT_PAYMENT -> throw IllegalStateException("Instant payment not supported for this API")
        }
    }

    override fun getAmount(): String = paymentRequestData.transactionDetail.amount

    override fun getInitiatorId(): String = paymentRequestData.transactionDetail.initiatorId

    override fun getOrderId(): String = paymentRequestData.transactionDetail.orderId

    override fun getInstallment(): ApiInstalment? {
        // Non-null only when instalment data exists; getTotal and hasInterest depend on that.
        return paymentRequestData.transactionDetail.instalmentData?.let { this }
    }

    /**
     * For example, isDelayedCapture = true yields false, asking the API to authorize without
     * capturing.
     */
    override fun isToCapture(): Boolean = !isDelayedCapture

    /**
     * Only pinpad devices send a channel ("MPOS"); for POS devices the channel is left null.
     */
    override fun getTransactionChannel(): String? {
        return if (!deviceInfo.isPos) {
            PINPAD_TRANSACTION_CHANNEL
        } else {
            null
        }
    }

    /**
     * Returns numberOfParcels from the instalment data and throws if the request has no
     * instalments.
     */
    override fun getTotal(): Int {
        return paymentRequestData.transactionDetail.instalmentData?.numberOfParcels
            ?: throw IllegalStateException("InstalmentData can't be null")
    }

    /**
     * Throws under the same condition as getTotal.
     */
    override fun hasInterest(): Boolean {
        return paymentRequestData.transactionDetail.instalmentData?.withInterest
            ?: throw IllegalStateException("InstalmentData can't be null")
    }

    override fun getManufacturer(): String = deviceInfo.manufacturer

    override fun getModel(): String = deviceInfo.model

    override fun getSerialNumber(): String = deviceInfo.serialNumber

    override fun getVersionNumber(): String = deviceInfo.osVersion

    /**
     * The client app's package name serves as the app's internal name.
     */
    override val internalName: String get() = clientAppInfo.packageName

    /**
     * The short name is always sent as an empty string.
     */
    override fun getShortName(): String = ""

    override val version: String get() = clientAppInfo.version

    /**
     * The merchant id comes solely from the constructor's merchantAcqId.
     */
    override fun getId(): String = merchantAcqId

    /**
     * Unlike the track getters below, this returns null instead of throwing when mag stripe data
     * is missing.
     */
    override fun getSecurityCode(): String? = paymentRequestData.magStripeData?.securityCode

    /**
     * Throws if there is no mag stripe data or if track1 itself is null; the same holds for the
     * two getters below.
     */
    override fun getMagTrack1(): String {
        return paymentRequestData.magStripeData?.track1 ?: throw IllegalStateException("MagStripeData can't be null")
    }

    override fun getMagTrack2(): String {
        return paymentRequestData.magStripeData?.track2 ?: throw IllegalStateException("MagStripeData can't be null")
    }

    override fun getMagTrack3(): String {
        return paymentRequestData.magStripeData?.track3 ?: throw IllegalStateException("MagStripeData can't be null")
    }

    /**
     * Reads track2 from the ICC data, not the mag stripe track2, and throws without ICC data.
     */
    override fun getIccTrack2(): String {
        return paymentRequestData.iccData?.track2 ?: throw IllegalStateException("IccData can't be null")
    }

    override fun getEmvData(): String {
        // The EMV data is passed through as stored, without reformatting.
        return paymentRequestData.iccData?.emvRelatedData ?: throw IllegalStateException("IccData can't be null")
    }

    companion object {

        private const val POS_PLATFORM_NAME = "POS-ANDROID"
        private val PINPAD_PLATFORM_NAME = "Android ${Stone.getSdkVersion()}"

        private const val PINPAD_TRANSACTION_CHANNEL = "MPOS"
    }
}
