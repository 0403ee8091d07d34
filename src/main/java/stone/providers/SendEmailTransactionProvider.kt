/*
 * Sends a transaction receipt by email through an OwlProvider. Callers set the sender, the
 * recipients (via to or addTo) and the receipt type, then run the provider. doInBackground defers
 * to the base class and calls sendEmail only when that check passes. sendEmail validates the
 * transaction status and the recipient list, converts the transaction to receipt data, registers
 * the email API key and passes the provider a ShippingConfig built from the current recipients.
 * Failures never propagate: each is mapped to an ErrorsEnum entry appended to errorsList and
 * logged, and success becomes true only after sendReceipt returns.
 */
package stone.providers

import android.content.Context

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.owl.domain.api.OwlProvider
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptType as OwlReceiptType

import java.io.IOException

import stone.application.enums.ErrorsEnum
import stone.application.enums.ReceiptType
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionObject
import stone.exception.DeviceConnectionAbortedException
import stone.exception.InvalidTransactionStatusException
import stone.logger.StoneLogger
import stone.repository.remote.email.pombo.email.Contact
import stone.repository.transaction.TransactionRepository
import stone.utils.CacheHelper
import stone.utils.datacontainermapper.toReceiptData

class SendEmailTransactionProvider : BaseProvider {

    private val owlProvider: OwlProvider
    private val transactionObject: TransactionObject
    var receiptType: ReceiptType = ReceiptType.MERCHANT
    /**
     * Default sender; only its address reaches the shipping config, and the name is never sent.
     */
    var from: Contact = Contact(DEFAULT_SENDER_ADDRESS, DEFAULT_SENDER_NAME)
    private val recipients: ArrayList<Contact> = arrayListOf()
    private val sdkConfiguration: SdkConfiguration
    /**
     * Backed by recipients: setting replaces the whole list with the given items, and getting
     * returns that same mutable list.
     */
    var to: List<Contact>
        get() = recipients
        set(value) {
            recipients.clear()
            recipients.addAll(value)
        }

    /**
     * The public constructor binds the OwlProvider and SdkConfiguration singletons; the internal
     * one takes them and the base helpers as parameters.
     */
    constructor(context: Context, transactionObject: TransactionObject) : super(context) {
        this.transactionObject = transactionObject
        this.owlProvider = OwlProvider
        this.sdkConfiguration = SdkConfiguration
    }

    internal constructor(
        context: Context,
        transactionObject: TransactionObject,
        receiptType: ReceiptType,
        owlProvider: OwlProvider,
        cacheHelper: CacheHelper,
        transactionRepository: TransactionRepository,
        errorsList: List<ErrorsEnum>,
        sdkConfiguration: SdkConfiguration
    ) : super(context, cacheHelper, transactionRepository, errorsList) {
        this.owlProvider = owlProvider
        this.transactionObject = transactionObject
        this.receiptType = receiptType
        this.sdkConfiguration = sdkConfiguration
    }

    constructor(
        context: Context,
        transactionObject: TransactionObject,
        receiptType: ReceiptType
    ) : this(context, transactionObject) {
        this.receiptType = receiptType
    }

    override fun doInBackground(vararg params: Any?): Any {
        // The base result must be a Boolean; when it is false the email step is skipped and
        // success keeps whatever value the base left.
        if (super.doInBackground(*params) as Boolean) {
            sendEmail()
        }

        return this.success
    }

    internal fun getSuccess(): Boolean = this.success

    internal fun sendEmail() {

        try {
            runInternalValidations()

            // Maps by constant name, so a ReceiptType with no matching Owl constant throws
            // IllegalArgumentException and ends in EMAIL_MESSAGE_ERROR.
            val receiptData = transactionObject.toReceiptData(
                OwlReceiptType.valueOf(receiptType.name)
            )

            val owlEmailKey = SdkConfiguration.securityKeys.owlEmailKey
            // The API key is registered before the send, for the same SENDGRID_HTML type that the
            // shipping config uses.
            owlProvider.setApiKey(ShippingType.SENDGRID_HTML, owlEmailKey)

            owlProvider.sendReceipt(shippingConfig, receiptData)
            this.success = true
        } catch (e: DeviceConnectionAbortedException) {
            this.errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION)
            logger.error("SEND EMAIL - PINPAD_CLOSED_CONNECTION:", e)
        } catch (e: InvalidTransactionStatusException) {
            this.errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS)
            logger.error("SEND EMAIL - INVALID_TRANSACTION_STATUS:", e)
        } catch (e: IOException) {
            this.errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR)
            logger.error("SEND EMAIL - IOEXCEPTION:", e)
        } catch (e: Exception) {
            this.errorsList.add(ErrorsEnum.EMAIL_MESSAGE_ERROR)
            logger.error("SEND EMAIL - EXCEPTION:", e)
        }
    }

    @Throws(Exception::class)
    private fun runInternalValidations() {
        val transactionStatus: TransactionStatusEnum = transactionObject.transactionStatus
        // Only approved, partially approved or cancelled transactions may be mailed; any other
        // status records INVALID_TRANSACTION_STATUS and aborts before the recipient check.
        when (transactionStatus) {

            TransactionStatusEnum.APPROVED,
            TransactionStatusEnum.PARTIAL_APPROVED,
            TransactionStatusEnum.CANCELLED -> {
            } // current status is OK

            else -> {
                errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS)
                throw Exception("Your transaction has no APPROVED, PARTIAL_APPROVED or CANCELLED status.")
            }
        }

        if (recipients.isEmpty()) {
            errorsList.add(ErrorsEnum.EMAIL_RECIPIENT_EMPTY)
            throw Exception("Email recipients sent is empty, use addTo() recipients add an email.")
        }
    }

    companion object {
        private val logger = StoneLogger.getLogger("SendEmailTransactionProvider")
        private const val DEFAULT_SENDER_ADDRESS = "noreply@mailer.example"
        private const val DEFAULT_SENDER_NAME = "Mailer"
    }

    /**
     * Rebuilt on every read, so it reflects the recipients and sender at send time; contact names
     * are dropped and only addresses are passed.
     */
    private val shippingConfig: ShippingConfig
        get() {
            val receivers = recipients.map { it.address }
            return ShippingConfig(
                shippingType = ShippingType.SENDGRID_HTML,
                source = from.address,
                destination = receivers
            )
        }

    fun addTo(to: Contact) {
        recipients.add(to)
    }
}
