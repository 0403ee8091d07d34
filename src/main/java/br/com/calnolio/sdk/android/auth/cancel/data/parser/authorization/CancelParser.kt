/*
 * Turns an InternalCancellation into request XML and turns a server answer back into a Result.
 * marshal gives a fresh serializer, writing into a StringWriter, to the document tag, which writes
 * the whole tree. unmarshal goes from text to Reader to XmlLoader through the injected factories,
 * then extract maps the loaded tree. The three factories and the document tag are constructor
 * parameters, so each stage can be replaced. extract checks for a rejection before anything else,
 * so a rejected answer never carries a status.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.DocumentTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.ConnectivityErrorCode
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancelTransactionStatus
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.CancellationData
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlSerializer
import java.io.Reader
import java.io.StringWriter
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Writes the cancellation request (urn:AcceptorCancellationRequestV02.1) and reads the answer: an
 * acceptor rejection is an Error with its reason; otherwise the response code of
 * AccptrCxlRspn/CxlRspn/TxRspn/AuthstnRslt/RspnToAuthstn gives the status (APPR, DECL, PART, TECH;
 * none is NO_RSPN_TAG, anything else TECHNICAL_ERROR) with its reason (action code), and the
 * transaction date-time, reference and balance.
 */
internal class CancelParser(
    private val serializerProvider: () -> XmlSerializer = SerializerProvider,
    private val stringToReader: (String) -> Reader = StringToReader,
    private val readerToXmlLoader: (Reader) -> XmlLoader = ReaderToXmlLoader,
    private val documentTag: DocumentTag = DocumentTag()
) {

    fun marshal(cancellation: InternalCancellation): String {
        val writer = StringWriter()
        val serializer = serializerProvider()
        // The output has to be set before the document tag writes anything; the StringWriter is
        // then read back as the message text.
        serializer.setOutput(writer)
        documentTag.serialize(serializer, cancellation)
        return writer.toString()
    }

    /**
     * Never throws: an answer that cannot be read is an Error with the XML parsing error code.
     */
    fun unmarshal(content: String): Result {
        return try {
            // Creating the reader, loading and extracting all happen inside the try. A malformed
            // document and a date that will not parse therefore both end as the XML parsing Error.
            extract(readerToXmlLoader(stringToReader(content)))
        } catch (error: Exception) {
            logger.error("unmarshal: answer not readable", error)
            Result.Error(
                ConnectivityErrorCode.XML_PARSING_ERROR.code,
                "${ConnectivityErrorCode.XML_PARSING_ERROR.detail}: ${error.message.orEmpty()}"
            )
        }
    }

    @Throws(ParseException::class)
    private fun extract(xmlLoader: XmlLoader): Result {
        // A rejection takes priority: its reason and additional info are read with the direct
        // lookups, using short names rather than full paths, and the response code is never
        // examined.
        if (xmlLoader.hasTag(REJECTION_TAG)) {
            return Result.Error(
                xmlLoader.getDirectStringOrEmpty(REJECTION_REASON),
                xmlLoader.getDirectStringOrEmpty(REJECTION_ADDITIONAL_INFO)
            )
        }
        val builder = CancellationData.Builder()
        // A missing Rspn reads as empty and becomes NO_RSPN_TAG. "APPR" maps to APPROVED, while an
        // unlisted code such as "XXXX" becomes TECHNICAL_ERROR, the same status as "TECH".
        builder.cancellationTransactionStatus = when (xmlLoader.getStringOrEmpty(RESPONSE)) {
            "APPR" -> CancelTransactionStatus.APPROVED
            "DECL" -> CancelTransactionStatus.DECLINED
            "PART" -> CancelTransactionStatus.PARTIAL_APPROVED
            "TECH" -> CancelTransactionStatus.TECHNICAL_ERROR
            "" -> CancelTransactionStatus.NO_RSPN_TAG
            else -> CancelTransactionStatus.TECHNICAL_ERROR
        }
        builder.responseReason = xmlLoader.getString(RESPONSE_REASON)
        // An empty balance is stored as null, so no balance and a blank balance look the same to
        // callers.
        builder.accountBalance = xmlLoader.getDirectStringOrEmpty(BALANCE_AMOUNT).ifEmpty { null }
        // The date-time is parsed only when present and non-empty. It must fit
        // yyyy-MM-dd'T'HH:mm:ss and is read in the device's default time zone; text that does not
        // fit throws ParseException, which unmarshal turns into an Error.
        xmlLoader.getString(TRANSACTION_DATE_TIME)?.takeIf { it.isNotEmpty() }?.let {
            builder.transactionDateTime = SimpleDateFormat(DATE_TIME_PATTERN).parse(it)
        }
        builder.transactionReference = xmlLoader.getString(TRANSACTION_REFERENCE)
        return Result.Success(builder.build())
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("CancelParser")
        private const val DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        private const val REJECTION_TAG = "AccptrRjctn"
        private const val REJECTION_REASON = "RjctRsn"
        private const val REJECTION_ADDITIONAL_INFO = "AddtlInf"
        private const val BALANCE_AMOUNT = "Bal/Amt"
        /**
         * The response code and its reason share the RspnToAuthstn branch, while the date-time and
         * reference come from the Tx/TxId branch.
         */
        private const val RESPONSE = "Document/AccptrCxlRspn/CxlRspn/TxRspn/AuthstnRslt/RspnToAuthstn/Rspn"
        private const val RESPONSE_REASON = "Document/AccptrCxlRspn/CxlRspn/TxRspn/AuthstnRslt/RspnToAuthstn/RspnRsn"
        private const val TRANSACTION_DATE_TIME = "Document/AccptrCxlRspn/CxlRspn/Tx/TxId/TxDtTm"
        private const val TRANSACTION_REFERENCE = "Document/AccptrCxlRspn/CxlRspn/Tx/TxId/TxRef"
    }
}
