/*
 * Converts a loaded authorization response into a Result. If a rejection tag is present it returns
 * an error built from the rejection reason and additional info. Otherwise it reads each payment
 * field from its fixed path, fills a PaymentData builder and wraps the built object in a success.
 * The XmlLoader passed in must already hold the response, for example one made by
 * ReaderToXmlLoader.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.AuthStatusTypes
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.Companion.NO_ANY
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.DirectTags
import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.ParserConstants.TagsPaths
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.AuthTransactionStatus
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.PaymentData
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader

import java.text.SimpleDateFormat

internal object DataExtractor {

    /**
     * The pattern has no zone or fraction field, so times are read in the default time zone, and
     * parse ignores any text after the seconds.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    fun extract(xmlLoader: XmlLoader): Result {
        // The rejection check comes first, so a rejection response never reaches the payment
        // paths, even if it also carries them.
        return if (xmlLoader.hasTag(DirectTags.REJECTION_TAG)) {
            val reason = xmlLoader.getDirectStringOrEmpty(DirectTags.REJECTION_REASON)
            val additionalInfo = xmlLoader.getDirectStringOrEmpty(DirectTags.REJECTION_ADDITIONAL_INFO)

            Result.Error(reason, additionalInfo)

        } else {
            with(PaymentData.Builder()) {
                amount = xmlLoader.getStringOrEmpty(TagsPaths.AMOUNT)
                acquirerTransactionKey = xmlLoader.getStringOrEmpty(TagsPaths.ATK)
                val authCode = xmlLoader.getStringOrEmpty(TagsPaths.AUTHENTICATION_CODE)
                // The placeholder "N/A" becomes null, so only a real authorization code reaches
                // the builder.
                authorizationCode = if (authCode == NO_ANY) null else authCode
                iccRelatedData = xmlLoader.getString(TagsPaths.ICC_RELATED_DATA)
                isDelayedCapture = xmlLoader.getBooleanOrFalse(TagsPaths.DELAYED_CAPTURE)
                // The date is parsed only when the tag exists. A value that does not match the
                // pattern makes parse throw ParseException, which leaves extract.
                xmlLoader.getString(TagsPaths.TRANSCATION_DATE_TIME)
                    ?.let { transactionDateTime = simpleDateFormat.parse(it) }
                transactionReference = xmlLoader.getString(TagsPaths.TRANSCATION_REF)

                // Known codes map one to one. The EMPTY_RSPN_TAG value gives NO_RSPN_TAG, and any
                // other code, such as "XYZ", gives TECHNICAL_ERROR.
                authTransactionStatus =
                    when (xmlLoader.getStringOrEmpty(TagsPaths.AUTH_TRANSACTION_STATUS)) {
                        AuthStatusTypes.APPROVED -> AuthTransactionStatus.APPROVED
                        AuthStatusTypes.DECLINED -> AuthTransactionStatus.DECLINED
                        AuthStatusTypes.PARTIAL_APPROVED -> AuthTransactionStatus.PARTIAL_APPROVED
                        AuthStatusTypes.TECHNICAL_ERROR -> AuthTransactionStatus.TECHNICAL_ERROR
                        AuthStatusTypes.EMPTY_RSPN_TAG -> AuthTransactionStatus.NO_RSPN_TAG
                        else -> AuthTransactionStatus.TECHNICAL_ERROR
                    }

                message = xmlLoader.getStringFromList(TagsPaths.MESSAGE_CONTENT)
                reason = xmlLoader.getStringOrEmpty(TagsPaths.RESPONSE_REASON)
                // The balance is looked up by direct tag name rather than by a full path from the
                // document root.
                accountBalance = xmlLoader.getDirectStringOrEmpty(DirectTags.BALANCE_AMOUNT_TAG)

                // build() runs inside with, so it acts on the builder filled above.
                Result.Success(build())
            }
        }
    }
}
