/*
 * Builds the request bodies for payment authorization, cancellation, reversion and capture, and
 * turns the answers that come back through callbacks into state on a TransactionObject or on this
 * provider. Each inner class pairs a mapper, which turns transaction data into an API request,
 * with three lambdas (complete, error, abort) that a caller hands to the sending code. Every
 * callback path ends by counting down the shared doneExecution latch, so a thread waiting on it
 * can then read the outcome. Payment writes to the transaction and its own authThrowable,
 * Cancellation and Capture set responseCodeEnum, and Reversion edits the transaction bound to its
 * callback. Creating any inner instance replaces the latch, so the waiter must take the latch only
 * after the instance that will answer has been built.
 */
package stone.providers

import android.content.Context
import android.os.Build

import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PaymentInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancelTransactionStatus
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancellationData
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result as CancellationResult
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureData
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureTransactionStatus
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result as CaptureResult
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.PaymentData
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result as PaymentResult

import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.concurrent.CountDownLatch

import stone.application.enums.CardBrandEnum
import stone.application.enums.EntryMode
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.xml.enums.ContentTypeEnum
import stone.application.xml.enums.InstalmentTypeEnum
import stone.application.xml.enums.ResponseCodeEnum
import stone.database.transaction.TransactionObject
import stone.providers.commands.gcr.GcrResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.providers.commands.gpn.GpnResponseCommand
import stone.providers.model.auth.cancel.CancellationApiRequest
import stone.providers.model.auth.cancel.MerchantInfo
import stone.providers.model.auth.cancel.TransactionInfo
import stone.providers.model.auth.capture.CaptureApiRequest
import stone.providers.model.auth.payment.AuthenticationData
import stone.providers.model.auth.payment.AuthenticationMethodEnum
import stone.providers.model.auth.payment.ClientAppInfo
import stone.providers.model.auth.payment.EncryptionData
import stone.providers.model.auth.payment.EntryModeEnum
import stone.providers.model.auth.payment.IccData
import stone.providers.model.auth.payment.InstalmentData
import stone.providers.model.auth.payment.MagStripeData
import stone.providers.model.auth.payment.MobileDataInfo
import stone.providers.model.auth.payment.NetworkUsage
import stone.providers.model.auth.payment.PaymentApiRequest
import stone.providers.model.auth.payment.PaymentRequestData
import stone.providers.model.auth.payment.TransactionDetail
import stone.providers.model.auth.revert.CancellationReason
import stone.providers.model.auth.revert.ReversionApiRequest
import stone.repository.transaction.TransactionRepository
import stone.user.UserModel
import stone.utils.CacheHelper
import stone.utils.DateUtils
import stone.utils.LogUtils
import stone.utils.PinpadObject
import stone.utils.StopWatch
import stone.utils.TransactionParseUtil
import stone.utils.getSelveTixDeviceInfo
import stone.utils.isSelveTix
import stone.utils.extensions.decryptedEmvData
import stone.utils.extensions.decryptedExpirationDate
import stone.utils.extensions.decryptedFirstTrack
import stone.utils.extensions.decryptedKeySerialNumber
import stone.utils.extensions.decryptedPanCard
import stone.utils.extensions.decryptedPanSequenceNumber
import stone.utils.extensions.decryptedPinBlk
import stone.utils.extensions.decryptedSecondTrack
import stone.utils.extensions.decryptedThirdTrack

/**
 * Holds the state the inner request classes share: the latch, responseCodeEnum,
 * messageFromAuthorize, the stopwatch and the build version. Every inner instance writes to these
 * same enclosing fields, so two requests in flight on one provider would overwrite each other's
 * results.
 */
open class BaseAuthProvider : BaseProvider {

    /**
     * Wraps one authorization for one TransactionObject. A mapper builds the PaymentApiRequest
     * from either POS PaymentInfo or pinpad command responses, and the callbacks then write the
     * answer back into that same transaction.
     */
    inner class Payment(private val transactionObject: TransactionObject) {
        init {
            // Each round trip gets a fresh latch: a latch released by an earlier request would let
            // this one's waiter go on before its answer.
            doneExecution = CountDownLatch(1)
        }

        /**
         * The send event is ignored; only the result is used. Callers fetch this lambda through
         * getOnCompleteProvider and pass it to the sending code, so the same instance must receive
         * the answer.
         */
        private val onCompleteProvider = provider@{ result: PaymentResult, _: PaymentSendEvent ->
            onComplete(result = result)
        }

        /**
         * Any failure is forwarded with its message only; onError rewraps it.
         */
        private val onErrorProvider = provider@{ throwable: Throwable, _: PaymentSendEvent ->
            onError(throwable = throwable)
        }

        /**
         * An abort carries no data, so it only releases the waiter.
         */
        private val onAbortProvider = provider@{ _: PaymentSendEvent ->
            onAbort()
        }

        var paymentOnlineResultBuilder: PaymentOnlineResult.PaymentOnlineResultBuilder? = null
        /**
         * Set only on an Error result or a transport failure, and always before the latch is
         * released. It stays null after a Success or an abort, so a null value alone does not mean
         * approval; the waiter must also check transactionStatus.
         */
        var authThrowable: Throwable? = null
        var reason: String? = null

        fun getOnCompleteProvider() = onCompleteProvider
        fun getOnErrorProvider() = onErrorProvider
        fun getOnAbortProvider() = onAbortProvider

        /**
         * The stopwatch is stopped first so that timeToPassTransaction is recorded for both
         * rejected and successful answers.
         */
        private fun onComplete(result: PaymentResult) {
            transactionObject.timeToPassTransaction = stopWatch.stopCountAndGetTime()

            when (result) {
                is PaymentResult.Error -> {
                    // A rejection sets the status, records ACCEPTOR_REJECTION in the errorsList
                    // inherited from BaseProvider, and only then releases the waiter with an
                    // exception.
                    transactionObject.transactionStatus = TransactionStatusEnum.REJECTED
                    errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION)
                    setAuthThrowableAndFreeThread(Exception("Transaction rejected"))
                }

                is PaymentResult.Success -> {
                    val paymentData: PaymentData = result.paymentData
                    // Copies the identifiers and EMV data returned by the authorizer onto the
                    // transaction; reason is stored as actionCode and also drives the status
                    // below.
                    transactionObject.acquirerTransactionKey = paymentData.acquirerTransactionKey
                    transactionObject.authorizationCode = paymentData.authorizationCode
                    transactionObject.iccRelatedData = paymentData.iccRelatedData
                    transactionObject.transactionReference = paymentData.transactionReference
                    transactionObject.actionCode = paymentData.reason
                    messageFromAuthorize = paymentData.message

                    // The API status is converted into a ResponseCodeEnum. Together with the
                    // reason, it selects both the final transaction status and the command action
                    // code.
                    val rce = paymentData.authTransactionStatus.toResponseCodeEnum()

                    // A null reason is passed as an empty string, so the parser always receives a
                    // non-null code.
                    val (tse, s) = TransactionParseUtil.getTransactionStatusAndCommandActionCode(
                        rce,
                        paymentData.reason ?: "",
                    )

                    transactionObject.transactionStatus = tse
                    transactionObject.commandActionCode = s

                    // This must follow the status assignment above, because setBalanceIfNeeded
                    // reads transactionStatus to decide whether to store the balance.
                    setBalanceIfNeeded(paymentData.accountBalance)

                    // Success releases the waiter without setting authThrowable; the outcome lives
                    // only in the transaction fields set above.
                    doneExecution.countDown()
                }
            }
        }

        private fun onError(throwable: Throwable) {
            // Every transport failure is rewrapped as UnknownHostException carrying only the
            // original message. The cause and stack trace are not kept, so callers see one
            // exception type for any failure.
            setAuthThrowableAndFreeThread(UnknownHostException(throwable.message))
        }

        /**
         * Releases the waiter without touching the transaction or authThrowable, so an abort looks
         * like neither a rejection nor an approval.
         */
        private fun onAbort() {

            doneExecution.countDown()
        }

        /**
         * The throwable is stored before countDown. Because countDown happens-before the matching
         * await returns, the waiting thread is sure to see this value.
         */
        private fun setAuthThrowableAndFreeThread(authThrowable: Throwable) {
            this@Payment.authThrowable = authThrowable
            doneExecution.countDown()
        }

        /**
         * Stores the balance only for ticket brands with an approved or partially approved status.
         * For example, TICKET with APPROVED stores it, while TICKET with DECLINED or a non-ticket
         * brand with APPROVED leaves balance unchanged.
         */
        private fun setBalanceIfNeeded(balance: String?) {
            if (transactionObject.cardBrand.isTicket() && transactionObject.transactionStatus.hasApproval()) {
                transactionObject.balance = balance
            }
        }

        /**
         * TICKET, ALELO, SODEXO and VR count as ticket brands; every other brand returns false.
         */
        private fun CardBrandEnum.isTicket(): Boolean {
            return when (this) {
                CardBrandEnum.TICKET,
                CardBrandEnum.ALELO,
                CardBrandEnum.SODEXO,
                CardBrandEnum.VR,
                    -> true

                else -> false
            }
        }

        /**
         * Only APPROVED and PARTIAL_APPROVED count as approval here.
         */
        private fun TransactionStatusEnum.hasApproval(): Boolean {
            return when (this) {
                TransactionStatusEnum.APPROVED,
                TransactionStatusEnum.PARTIAL_APPROVED,
                    -> true

                else -> false
            }
        }

        /**
         * Builds the request from data read by a POS device. It throws IllegalStateException when
         * the entry mode or authentication method has no mapping, so callers must supply one of
         * the listed values.
         */
        fun fromPosDataToPaymentRequestMapper(
            clientAppVersionName: String,
            clientAppName: String,
            paymentInfo: PaymentInfo,
        ): PaymentApiRequest {
            val entryMode = when (paymentInfo.cardEntryMode) {
                CardInfo.CaptureModeEnum.MAG -> {
                    EntryModeEnum.MAG
                }

                CardInfo.CaptureModeEnum.ICC -> {
                    EntryModeEnum.ICC
                }

                CardInfo.CaptureModeEnum.PICC -> {
                    EntryModeEnum.PICC
                }

                CardInfo.CaptureModeEnum.PICC_MAG -> {
                    EntryModeEnum.PICC_MAG
                }

                else -> throw IllegalStateException("UNKNOWN CardEntryMode")
            }

            // ON_DEVICE and OFFLINE both become OFFLINE_PIN, so the request cannot tell them
            // apart.
            val authenticationMethod = when (paymentInfo.authMethodEnum) {
                AuthMethodEnum.ONLINE -> {
                    AuthenticationMethodEnum.ONLINE_PIN
                }

                AuthMethodEnum.ON_DEVICE -> {
                    AuthenticationMethodEnum.OFFLINE_PIN
                }

                AuthMethodEnum.OFFLINE -> {
                    AuthenticationMethodEnum.OFFLINE_PIN
                }

                AuthMethodEnum.SIGNATURE -> {
                    AuthenticationMethodEnum.SIGNATURE_CAPTURE
                }

                AuthMethodEnum.BYPASS -> {
                    AuthenticationMethodEnum.BYPASS
                }

                else -> {
                    throw IllegalStateException(
                        "Invalid AuthenticationModeEnum: ${paymentInfo.authMethodEnum.name}",
                    )
                }
            }

            // Only ONLINE_PIN splits the key serial number and sends the encrypted PIN; every
            // other method sends neither.
            val isOnlineTransaction = authenticationMethod == AuthenticationMethodEnum.ONLINE_PIN

            // For online PIN, the KSN is split into its first ten characters and characters ten to
            // nineteen. A 20-character KSN such as ABCDEFGHIJKLMNOPQRST gives ABCDEFGHIJ and
            // KLMNOPQRST. substring requires at least 20 characters and throws on a shorter value.
            // Offline methods send the whole KSN in part one and leave part two empty.
            val keySerialNumberPart1 =
                if (isOnlineTransaction) {
                    paymentInfo.ksn?.substring(
                        0,
                        10,
                    ) ?: ""
                } else {
                    paymentInfo.ksn ?: ""
                }

            val keySerialNumberPart2 =
                if (isOnlineTransaction) {
                    paymentInfo.ksn?.substring(
                        10,
                        20,
                    ) ?: ""
                } else {
                    ""
                }

            // The encrypted PIN is sent only for online PIN; otherwise the data field is empty.
            val encryptedDataContent =
                if (isOnlineTransaction) {
                    paymentInfo.encryptedPin ?: ""
                } else {
                    ""
                }
            // EncryptionData is always built here, even for offline methods. The pinpad mapper
            // instead sends null when the method is not online.
            val pinBlockContent =
                EncryptionData(
                    ContentTypeEnum.EncryptedData,
                    keySerialNumberPart1,
                    keySerialNumberPart2,
                    encryptedDataContent,
                )

            // Every nullable card field becomes an empty string, so the request never carries
            // nulls for them. The CVV comes from the transaction, not from PaymentInfo.
            val paymentRequestData =
                PaymentRequestData(
                    pan = paymentInfo.cardPan ?: "",
                    expiryDate = paymentInfo.cardExpireDate ?: "",
                    sequenceNumber = paymentInfo.cardSequenceNumber ?: "",
                    cardHolderName = paymentInfo.cardHolderName ?: "",
                    cardDataEntryMode = entryMode,
                    magStripeData =
                        MagStripeData(
                            securityCode = transactionObject.cvv,
                            track1 = paymentInfo.cardTrack1Data ?: "",
                            track2 = paymentInfo.cardTrack2Data ?: "",
                            track3 = paymentInfo.cardTrack3Data ?: "",
                        ),
                    iccData =
                        IccData(
                            track2 = paymentInfo.cardTrack2Data ?: "",
                            emvRelatedData = paymentInfo.iccRelatedData ?: "",
                        ),
                    authenticationData =
                        AuthenticationData(
                            authenticationMode = authenticationMethod,
                            encryptionData = pinBlockContent,
                        ),
                    transactionDetail =
                        TransactionDetail(
                            id = transactionObject.idFromBase,
                            isFallback = transactionObject.isFallbackTransaction,
                            transactionType = transactionObject.typeOfTransactionEnum,
                            amount = transactionObject.amount,
                            initiatorId = transactionObject.initiatorTransactionKey,
                            orderId = "",
                            instalmentData =
                                InstalmentData(
                                    numberOfParcels =
                                        if (getInstalmentTypeEnum(paymentInfo) == InstalmentTypeEnum.None) {
                                            // An instalment type of NONE sends zero parcels
                                            // whatever installmentsCount holds. Any other type
                                            // sends the count as given, and only the Issuer type
                                            // marks it with interest. For example, MCHT with a
                                            // count of 3 gives 3 parcels with no interest.
                                            0
                                        } else {
                                            paymentInfo.installmentsCount
                                        },
                                    withInterest = getInstalmentTypeEnum(paymentInfo) == InstalmentTypeEnum.Issuer,
                                ),
                            brandEnum = transactionObject.cardBrand,
                        ),
                )

            // The device info may be null, in which case firmware, manufacturer, name and serial
            // are all sent as empty strings.
            val selveTixDeviceInfo = getSelveTixDeviceInfo()

            // The client package name is cut to MAX_SHORTNAME_SIZE (35) characters.
            // isDelayedCapture is true whenever the transaction is not marked for immediate
            // capture.
            val paymentRequest =
                PaymentApiRequest(
                    paymentRequestData = paymentRequestData,
                    clientAppInfo =
                        ClientAppInfo(
                            packageName = clientAppName.take(MAX_SHORTNAME_SIZE),
                            version = clientAppVersionName,
                        ),
                    deviceInfo =
                        stone.providers.model.auth.payment.DeviceInfo(
                            selveTixDeviceInfo?.firmwareVersion ?: "",
                            MobileDataInfo(),
                            null,
                            null,
                            null,
                            NetworkUsage(),
                            null,
                            selveTixDeviceInfo?.manufacturerName ?: "",
                            selveTixDeviceInfo?.fullDeviceName ?: "",
                            selveTixDeviceInfo?.serialNumber ?: "",
                            "",
                            buildVersion,
                        ),
                    merchantAcqId = transactionObject.saleAffiliationKey ?: "",
                    isDelayedCapture = transactionObject.isCapture.not(),
                )

            return paymentRequest
        }

        /**
         * Matches the raw instalment string exactly. Any value other than NONE or MCHT, including
         * an unexpected spelling, falls through to Issuer.
         */
        private fun getInstalmentTypeEnum(paymentInfo: PaymentInfo): InstalmentTypeEnum {
            return when (paymentInfo.installmentsType) {
                "NONE" -> {
                    InstalmentTypeEnum.None
                }

                "MCHT" -> {
                    InstalmentTypeEnum.Merchant
                }

                else -> {
                    InstalmentTypeEnum.Issuer
                }
            }
        }

        /**
         * Builds the request from pinpad command responses: gcr supplies card data and entry mode,
         * goc supplies EMV data and possibly the PIN, and gpn is the PIN fallback. gcr must be
         * present, since a null gcr reaches the else branch of the entry-mode match and throws.
         */
        fun fromPinpadDataToPaymentApiRequestMapper(
            clientAppVersionName: String,
            clientAppName: String,
            pinpadObject: PinpadObject,
            gcr: GcrResponseCommand?,
            goc: GocResponseCommand?,
            gpn: GpnResponseCommand?,
        ): PaymentApiRequest {
            // When goc reports online PIN, both the PIN block and the KSN come from goc; otherwise
            // both come from gpn, which may be null.
            val pinBlock =
                if (goc?.isPinOnline == true) {
                    goc.decryptedPinBlk
                } else {
                    gpn?.decryptedPinBlk
                }

            val keySerialNumber =
                if (goc?.isPinOnline == true) {
                    goc.decryptedKeySerialNumber
                } else {
                    gpn?.decryptedKeySerialNumber
                }

            // The method is decided by presence alone. OFFLINE_PIN applies only when both the KSN
            // and the PIN block are null or empty; if either one is present, the method is
            // ONLINE_PIN.
            val authenticationMethod =
                if (keySerialNumber.isNullOrEmpty() && pinBlock.isNullOrEmpty()) {
                    AuthenticationMethodEnum.OFFLINE_PIN
                } else {
                    AuthenticationMethodEnum.ONLINE_PIN
                }

            // Maps the pinpad entry mode to the API entry mode. Any other value, or a null gcr,
            // throws IllegalStateException.
            val entryMode =
                when (gcr?.entryMode) {
                    EntryMode.MAGNETIC_STRIPE -> {
                        EntryModeEnum.MAG
                    }

                    EntryMode.CONTACTLESS_MAG -> {
                        EntryModeEnum.PICC_MAG
                    }

                    EntryMode.CHIP_N_PIN -> {
                        EntryModeEnum.ICC
                    }

                    EntryMode.CONTACTLESS -> {
                        EntryModeEnum.PICC
                    }

                    else -> throw IllegalStateException("UNKNOWN CardEntryMode")
                }

            // Unlike the POS mapper, this one never throws on a short KSN. take(10) accepts any
            // length, and the second part is filled only when there are at least 20 characters. A
            // 16-character KSN gives its first ten characters and an empty encryptedKey. Offline
            // requests send null encryption data.
            val pinBlockContent =
                if (authenticationMethod == AuthenticationMethodEnum.ONLINE_PIN) {
                    EncryptionData(
                        encryptionContentType = ContentTypeEnum.EncryptedData,
                        keyDerivationId = keySerialNumber?.take(10) ?: "",
                        encryptedKey =
                            if (keySerialNumber?.length ?: 0 >= 20) {
                                keySerialNumber?.substring(
                                    10,
                                    20,
                                ) ?: ""
                            } else {
                                ""
                            },
                        encryptedData = pinBlock ?: "",
                    )
                } else {
                    null
                }

            // Track data is trimmed before sending, and the same second track is sent both as
            // magnetic-stripe data and as ICC data.
            val paymentRequestData =
                PaymentRequestData(
                    pan = gcr?.decryptedPanCard ?: "",
                    expiryDate = gcr?.decryptedExpirationDate ?: "",
                    sequenceNumber = gcr?.decryptedPanSequenceNumber ?: "",
                    cardHolderName = gcr?.cardHolderName ?: "",
                    cardDataEntryMode = entryMode,
                    magStripeData =
                        MagStripeData(
                            securityCode = transactionObject.cvv,
                            track1 = gcr?.decryptedFirstTrack?.validateTrackData() ?: "",
                            track2 = gcr?.decryptedSecondTrack?.validateTrackData() ?: "",
                            track3 = gcr?.decryptedThirdTrack?.validateTrackData() ?: "",
                        ),
                    iccData =
                        IccData(
                            track2 = gcr?.decryptedSecondTrack?.validateTrackData() ?: "",
                            emvRelatedData = goc?.decryptedEmvData ?: "",
                        ),
                    authenticationData =
                        AuthenticationData(
                            authenticationMode = authenticationMethod,
                            encryptionData = pinBlockContent,
                        ),
                    transactionDetail =
                        TransactionDetail(
                            id = transactionObject.idFromBase,
                            isFallback = transactionObject.isFallbackTransaction,
                            transactionType = transactionObject.typeOfTransactionEnum,
                            amount = transactionObject.amount,
                            initiatorId = transactionObject.initiatorTransactionKey,
                            orderId = "",
                            instalmentData =
                                InstalmentData(
                                    numberOfParcels =
                                        if (transactionObject.instalmentTransaction.count == 1) {
                                            0
                                        } else {
                                            transactionObject.instalmentTransaction.count
                                        },
                                    withInterest = transactionObject.instalmentTransaction.interest,
                                ),
                            brandEnum = transactionObject.cardBrand,
                        ),
                )

            // Device fields come from the pinpad object, with nulls turned into empty strings. The
            // build string joins the pinpad application version, the Android release and the
            // specification version with vertical bars; a null inside the template appears as the
            // text null.
            val paymentRequest =
                PaymentApiRequest(
                    paymentRequestData = paymentRequestData,
                    clientAppInfo =
                        ClientAppInfo(
                            packageName = clientAppName.take(MAX_SHORTNAME_SIZE),
                            version = clientAppVersionName,
                        ),
                    deviceInfo =
                        stone.providers.model.auth.payment.DeviceInfo(
                            pinpadObject.applicationVersion ?: "",
                            MobileDataInfo(),
                            null,
                            null,
                            null,
                            NetworkUsage(),
                            null,
                            pinpadObject.manufacter ?: "",
                            pinpadObject.simpleName ?: "",
                            pinpadObject.serialNumber ?: "",
                            pinpadObject.specificationVersion ?: "",
                            "PINPAD-${pinpadObject.applicationVersion}|" +
                                "ANDROID-$buildVersion|" +
                                "BC-${pinpadObject.specificationVersion}",
                            false,
                        ),
                    merchantAcqId = transactionObject.saleAffiliationKey ?: "",
                    isDelayedCapture = transactionObject.isCapture.not(),
                )

            return paymentRequest
        }

        // Strips spaces and control characters from both ends of the track
        private fun String.validateTrackData(): String {
            return this.trim { it <= ' ' }
        }
    }

    /**
     * Cancels an earlier transaction. The outcome is left in the provider's responseCodeEnum and
     * in this instance's actionCode, not on the transaction.
     */
    open inner class Cancellation {
        init {
            // Each round trip gets a fresh latch: a latch released by an earlier request would let
            // this one's waiter go on before its answer.
            doneExecution = CountDownLatch(1)
        }

        private val onCompleteProvider = provider@{ result: CancellationResult, _: CancellationSendEvent ->
            onComplete(result)
        }

        private val onErrorProvider = provider@{ throwable: Throwable, _: CancellationSendEvent ->
            onError(throwable)
        }

        private val onAbortProvider = provider@{ _: CancellationSendEvent ->
            onAbort()
        }

        fun getOnCompleteProvider() = onCompleteProvider

        fun getOnErrorProvider() = onErrorProvider

        fun getOnAbortProvider() = onAbortProvider

        /**
         * Holds the response reason from a Success result; it stays null after an Error, an error
         * callback or an abort.
         */
        var actionCode: String? = null

        /**
         * An Error result is only logged before the waiter is released, leaving responseCodeEnum
         * and actionCode as they were.
         */
        private fun onComplete(result: CancellationResult) {
            when (result) {
                is CancellationResult.Error -> {
                    LogUtils.loge(tag, "${result.reason} : ${result.additionalInfo}")
                    doneExecution.countDown()
                }

                is CancellationResult.Success -> {
                    val cancelData: CancellationData = result.cancelData

                    // The when must be exhaustive because it produces a value, so a new status
                    // constant would stop this from compiling until mapped. NO_RSPN_TAG maps to
                    // TechnicalError, the same as TECHNICAL_ERROR.
                    responseCodeEnum =
                        when (cancelData.cancelTransactionStatus) {
                            CancelTransactionStatus.APPROVED -> ResponseCodeEnum.Approved
                            CancelTransactionStatus.PARTIAL_APPROVED -> ResponseCodeEnum.PartialApproved
                            CancelTransactionStatus.DECLINED -> ResponseCodeEnum.Declined
                            CancelTransactionStatus.TECHNICAL_ERROR -> ResponseCodeEnum.TechnicalError
                            CancelTransactionStatus.NO_RSPN_TAG -> ResponseCodeEnum.TechnicalError
                        }

                    actionCode = cancelData.responseReason
                    doneExecution.countDown()
                }
            }
        }

        /**
         * Transport failures are logged with their stack trace and release the waiter; no state
         * records the failure.
         */
        private fun onError(throwable: Throwable) {
            LogUtils.loge(tag, throwable.message, throwable)
            doneExecution.countDown()
        }

        private fun onAbort() {
            doneExecution.countDown()
        }

        /**
         * Builds the cancellation body. The transaction key prefers acquirerTransactionKey and
         * falls back to initiatorTransactionKey.
         */
        fun fromTransactionObjectToCancellationApiRequest(transactionObject: TransactionObject): CancellationApiRequest {
            // A SelveTix device reports its serial and manufacturer, each becoming an empty string
            // when its device info is null. Any other device reports Mobile with the Android build
            // manufacturer and model.
            val deviceInfo =
                if (isSelveTix()) {
                    stone.providers.model.auth.cancel.DeviceInfo(
                        getSelveTixDeviceInfo()?.serialNumber ?: "",
                        getSelveTixDeviceInfo()?.manufacturerName ?: "",
                        getSelveTixDeviceInfo()?.manufacturerName ?: "",
                    )
                } else {
                    stone.providers.model.auth.cancel.DeviceInfo(
                        "Mobile",
                        Build.MANUFACTURER,
                        Build.MODEL,
                    )
                }

            val merchantInfo =
                MerchantInfo(
                    id = transactionObject.saleAffiliationKey ?: "",
                )

            // The stored date and time are joined with T and parsed as yyyy-MM-dd'T'HH:mm:ss. The
            // date must be in yyyy-MM-dd form and the time in HH:mm:ss form, or parse throws
            // ParseException.
            val transactionInfo =
                TransactionInfo(
                    transactionObject.acquirerTransactionKey ?: transactionObject.initiatorTransactionKey,
                    true,
                    amount = transactionObject.amount,
                    transactionDateTime = dateFormat.parse(transactionObject.date + "T" + transactionObject.time),
                )

            val cancellationApiRequest =
                CancellationApiRequest(
                    deviceInfoData = deviceInfo,
                    merchantInfoData = merchantInfo,
                    transactionInfoData = transactionInfo,
                )

            return cancellationApiRequest
        }
    }

    /**
     * Reverts a transaction, always giving SUSPECTED_MALFUNCTION as the reason. The outcome is
     * written onto the TransactionObject bound through getOnCompleteProvider.
     */
    open inner class Reversion {
        init {
            // Each round trip gets a fresh latch: a latch released by an earlier request would let
            // this one's waiter go on before its answer.
            doneExecution = CountDownLatch(1)
        }

        /**
         * Takes the transaction as a third argument, which the sending code does not supply.
         * getOnCompleteProvider adapts it to the two-argument shape.
         */
        private val onCompleteProvider =
            provider@{ result: CancellationResult, _: CancellationSendEvent, transaction: TransactionObject ->
                onComplete(
                    result,
                    transaction,
                )
            }

        private val onErrorProvider =
            provider@{ throwable: Throwable, _: CancellationSendEvent ->
                onError(throwable)
            }

        private val onAbortProvider =
            provider@{ _: CancellationSendEvent ->
                onAbort()
            }

        /**
         * Each call returns a new two-argument lambda bound to the given transaction. This gives
         * it the same callback shape as Cancellation while still letting onComplete update that
         * transaction.
         */
        fun getOnCompleteProvider(transaction: TransactionObject) =
            { cancellationResult: CancellationResult, cancellationSendEvent: CancellationSendEvent ->
                onCompleteProvider(
                    cancellationResult,
                    cancellationSendEvent,
                    transaction,
                )
            }

        fun getOnErrorProvider() = onErrorProvider

        fun getOnAbortProvider() = onAbortProvider

        /**
         * Only a Success result can change the transaction; an Error result is logged and leaves
         * it as it was.
         */
        private fun onComplete(
            result: CancellationResult,
            transaction: TransactionObject,
        ) {
            when (result) {
                is CancellationResult.Error -> {
                    LogUtils.loge(tag, "${result.reason} : ${result.additionalInfo}")
                    doneExecution.countDown()
                }

                is CancellationResult.Success -> {
                    val cancelData: CancellationData = result.cancelData

                    // Statuses are matched by name. PARTIAL_APPROVED and NO_RSPN_TAG match no
                    // branch and leave the transaction unchanged, though the waiter is still
                    // released below.
                    when (cancelData.cancelTransactionStatus.name) {
                        CancelTransactionStatus.APPROVED.name -> {
                            transaction.cancellationDate = DateUtils().now()
                            transaction.transactionStatus = TransactionStatusEnum.CANCELLED
                        }

                        CancelTransactionStatus.TECHNICAL_ERROR.name -> {
                            transaction.transactionStatus = TransactionStatusEnum.TECHNICAL_ERROR
                        }

                        // A decline counts as a completed reversion only when the reason equals
                        // INVALID_TRANSACTION_CODE (9102) or NOT_FOUND_TRANSACTION_CODE (9114).
                        // Then the transaction is marked CANCELLED with the current date; any
                        // other decline reason changes nothing.
                        CancelTransactionStatus.DECLINED.name -> {
                            when (cancelData.responseReason) {
                                INVALID_TRANSACTION_CODE, NOT_FOUND_TRANSACTION_CODE -> {
                                    transaction.cancellationDate = DateUtils().now()
                                    transaction.transactionStatus = TransactionStatusEnum.CANCELLED
                                }
                            }
                        }
                    }

                    doneExecution.countDown()
                }
            }
        }

        private fun onError(throwable: Throwable) {
            LogUtils.loge(tag, throwable.message, throwable)
            doneExecution.countDown()
        }

        private fun onAbort() {
            doneExecution.countDown()
        }

        /**
         * Builds the reversion body with the same device rules as cancellation. The transaction
         * key always comes from initiatorTransactionKey, never the acquirer key, and the date and
         * time must match the pattern in dateFormat or parse throws.
         */
        fun fromTransactionObjectToReversionApiRequest(transactionObject: TransactionObject): ReversionApiRequest {
            val deviceInfo =
                if (isSelveTix()) {
                    stone.providers.model.auth.revert.DeviceInfo(
                        getSelveTixDeviceInfo()?.serialNumber ?: "",
                        getSelveTixDeviceInfo()?.manufacturerName ?: "",
                        getSelveTixDeviceInfo()?.manufacturerName ?: "",
                    )
                } else {
                    stone.providers.model.auth.revert.DeviceInfo(
                        "Mobile",
                        Build.MANUFACTURER,
                        Build.MODEL,
                    )
                }

            val transactionInfo =
                stone.providers.model.auth.revert.TransactionInfo(
                    transactionObject.initiatorTransactionKey,
                    true,
                    amount = transactionObject.amount,
                    transactionDateTime = dateFormat.parse(transactionObject.date + "T" + transactionObject.time),
                )

            val merchantInfo =
                stone.providers.model.auth.revert.MerchantInfo(
                    id = transactionObject.saleAffiliationKey ?: "",
                )

            val reversionApiRequest =
                ReversionApiRequest(
                    transactionInfoData = transactionInfo,
                    merchantInfoData = merchantInfo,
                    deviceInfoData = deviceInfo,
                    reason = CancellationReason.SUSPECTED_MALFUNCTION,
                )

            return reversionApiRequest
        }
    }

    /**
     * Sends the capture for an authorized transaction. The outcome is left only in the provider's
     * responseCodeEnum.
     */
    open inner class Capture {
        init {
            // Each round trip gets a fresh latch: a latch released by an earlier request would let
            // this one's waiter go on before its answer.
            doneExecution = CountDownLatch(1)
        }

        private val onCompleteProvider =
            provider@{ result: CaptureResult, _: CaptureSendEvent ->
                onComplete(
                    result,
                )
            }

        private val onErrorProvider =
            provider@{ throwable: Throwable, _: CaptureSendEvent ->
                onError(throwable)
            }

        private val onAbortProvider =
            provider@{ _: CaptureSendEvent ->
                onAbort()
            }

        fun getOnCompleteProvider() = onCompleteProvider

        fun getOnErrorProvider() = onErrorProvider

        fun getOnAbortProvider() = onAbortProvider

        /**
         * An Error result is logged and leaves responseCodeEnum untouched. A Success result maps
         * every capture status, with NO_RSPN_TAG treated as TechnicalError.
         */
        private fun onComplete(result: CaptureResult) {
            when (result) {
                is CaptureResult.Error -> {
                    LogUtils.loge(tag, "${result.reason} : ${result.additionalInfo}")
                    doneExecution.countDown()
                }

                is CaptureResult.Success -> {
                    val captureData: CaptureData = result.captureData

                    responseCodeEnum =
                        when (captureData.captureTransactionStatus) {
                            CaptureTransactionStatus.APPROVED -> ResponseCodeEnum.Approved
                            CaptureTransactionStatus.DECLINED -> ResponseCodeEnum.Declined
                            CaptureTransactionStatus.PARTIAL_APPROVED -> ResponseCodeEnum.PartialApproved
                            CaptureTransactionStatus.TECHNICAL_ERROR -> ResponseCodeEnum.TechnicalError
                            CaptureTransactionStatus.NO_RSPN_TAG -> ResponseCodeEnum.TechnicalError
                        }
                    doneExecution.countDown()
                }
            }
        }

        private fun onAbort() {
            doneExecution.countDown()
        }

        private fun onError(throwable: Throwable) {
            LogUtils.loge(tag, throwable.message, throwable)
            doneExecution.countDown()
        }

        /**
         * Protected, so only subclasses of Capture can build the body. The transaction key prefers
         * acquirerTransactionKey and falls back to initiatorTransactionKey; only the merchant key
         * and amount travel with it.
         */
        protected fun fromTransactionObjectToCaptureApiRequest(transactionObject: TransactionObject): CaptureApiRequest {
            val merchantInfo =
                stone.providers.model.auth.capture.MerchantInfo(
                    id = transactionObject.saleAffiliationKey ?: "",
                )

            val transactionInfo =
                stone.providers.model.auth.capture.TransactionInfo(
                    transactionKey =
                        transactionObject.acquirerTransactionKey
                            ?: transactionObject.initiatorTransactionKey,
                    amount = transactionObject.amount,
                )

            val captureApiRequest =
                CaptureApiRequest(
                    merchantInfo = merchantInfo,
                    transactionInfo = transactionInfo,
                )

            return captureApiRequest
        }
    }

    /**
     * Defaults to the Android release string; the internal constructor can replace it. Payment
     * sends it in the device info.
     */
    private var buildVersion = Build.VERSION.RELEASE

    /**
     * Set only by the Success paths of Cancellation and Capture. Because it is lateinit, reading
     * it before either has succeeded throws UninitializedPropertyAccessException.
     */
    lateinit var responseCodeEnum: ResponseCodeEnum
        protected set

    /**
     * Set from the authorizer's message on a Payment Success; the other outcomes leave it as it
     * was.
     */
    var messageFromAuthorize: String? = null
        protected set

    /**
     * Uses the runtime class name, so a subclass logs under its own name unless it overrides this.
     */
    protected open val tag: String = this::class.java.name

    /**
     * Payment.onComplete reads the elapsed time from it into timeToPassTransaction. Nothing in
     * this class starts it.
     */
    var stopWatch: StopWatch = StopWatch()

    /**
     * Every callback path in Payment, Cancellation, Reversion and Capture counts this latch down
     * exactly once, whatever the outcome; each of them replaces it with a new one when created, so
     * every request is waited for. With a count of one, the first countDown releases the waiter and
     * later calls do nothing. A caller must check authThrowable, transaction status or
     * responseCodeEnum to learn what happened.
     */
    @Volatile
    var doneExecution: CountDownLatch = CountDownLatch(1)

    constructor(context: Context): super(context)

    constructor(context: Context, userModel: UserModel): super(context, userModel)

    /**
     * Lets a caller inject the stopwatch, cache, repository and build version instead of using the
     * defaults.
     */
    internal constructor(
        context: Context,
        stopWatch: StopWatch,
        cacheHelper: CacheHelper,
        transactionRepository: TransactionRepository,
        buildVersion: String,
    ): super(context, cacheHelper, transactionRepository) {
        this.stopWatch = stopWatch
        this.buildVersion = buildVersion
    }

    companion object {
        /**
         * A single instance shared by every provider, used to parse the stored date and time for
         * cancellation and reversion.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        /**
         * The most characters of the client package name sent in ClientAppInfo.
         */
        private const val MAX_SHORTNAME_SIZE = 35
        /**
         * Compared with the response reason of a declined reversion; a match marks the transaction
         * as cancelled.
         */
        private const val NOT_FOUND_TRANSACTION_CODE = "9114"
        private const val INVALID_TRANSACTION_CODE = "9102"
    }
}
