/*
 * Turns a capture request into completion advice XML and turns the server's answer into a Result.
 * marshal has the document tag write the whole tree into a fresh serializer backed by a
 * StringWriter. unmarshal builds a Reader and then an XmlLoader through the injected factories and
 * passes the loaded tree to extract. Unlike a cancellation answer, only the status, date-time and
 * reference are read here, with no reason or balance.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.DocumentTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureData
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.CaptureTransactionStatus
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlSerializer
import java.io.Reader
import java.io.StringWriter
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Writes the completion advice (urn:AcceptorCompletionAdviceV02.1) and reads the answer: an
 * acceptor rejection is an Error with its reason; otherwise the response code of
 * AccptrCmpltnAdvcRspn/CmpltnAdvcRspn/Tx/Rspn gives the status (APPR, DECL, PART, TECH; none is
 * NO_RSPN_TAG, anything else TECHNICAL_ERROR), with the transaction date-time and reference.
 */
class CaptureParser internal constructor(
    private val serializerFactory: () -> XmlSerializer,
    private val readerFactory: (String) -> Reader,
    private val xmlLoaderFactory: (Reader) -> XmlLoader,
    private val documentTag: DocumentTag
) {

    /**
     * The no-argument constructor wires in the default factories and a new DocumentTag; the
     * internal constructor lets each of them be replaced.
     */
    constructor() : this(XmlSerializerFactory, StringReaderFactory, XmlLoaderFactory, DocumentTag())

    fun marshal(apiCaptureRequest: ApiCaptureRequest): String {
        val writer = StringWriter()
        val serializer = serializerFactory()
        // No tag can be written until the output is set, so this has to happen before the document
        // tag runs.
        serializer.setOutput(writer)
        documentTag.serialize(serializer, apiCaptureRequest)
        return writer.toString()
    }

    /**
     * Never throws: an answer that cannot be read is an Error with the XML parsing error code.
     */
    fun unmarshal(content: String): Result {
        return try {
            // Any exception from reading, loading or date parsing is caught below, so callers
            // always receive a Result.
            extract(xmlLoaderFactory(readerFactory(content)))
        } catch (error: Exception) {
            logger.error("unmarshal: answer not readable", error)
            // The error code 5015 and its detail are local constants, followed by the exception
            // message or nothing when it has none.
            Result.Error(XML_PARSING_ERROR_CODE, "$XML_PARSING_ERROR_DETAIL: ${error.message.orEmpty()}")
        }
    }

    @Throws(ParseException::class)
    private fun extract(xmlLoader: XmlLoader): Result {
        // A rejection is returned with its reason and additional info before the response code is
        // read at all.
        if (xmlLoader.hasTag(REJECTION_TAG)) {
            return Result.Error(
                xmlLoader.getDirectStringOrEmpty(REJECTION_REASON),
                xmlLoader.getDirectStringOrEmpty(REJECTION_ADDITIONAL_INFO)
            )
        }
        val builder = CaptureData.Builder()
        // An empty or missing Rspn gives NO_RSPN_TAG. An unrecognised code, for example "ABCD",
        // gives TECHNICAL_ERROR, the same as "TECH".
        builder.captureTransactionStatus = when (xmlLoader.getStringOrEmpty(RESPONSE)) {
            "APPR" -> CaptureTransactionStatus.APPROVED
            "DECL" -> CaptureTransactionStatus.DECLINED
            "PART" -> CaptureTransactionStatus.PARTIAL_APPROVED
            "TECH" -> CaptureTransactionStatus.TECHNICAL_ERROR
            "" -> CaptureTransactionStatus.NO_RSPN_TAG
            else -> CaptureTransactionStatus.TECHNICAL_ERROR
        }
        // Only non-empty text is parsed, in the device's default time zone; a value that does not
        // match the pattern throws and unmarshal returns the parsing Error.
        xmlLoader.getString(TRANSACTION_DATE_TIME)?.takeIf { it.isNotEmpty() }?.let {
            builder.transactionDateTime = SimpleDateFormat(DATE_TIME_PATTERN).parse(it)
        }
        // The reference may be null when the answer has no TxRef.
        builder.transactionReference = xmlLoader.getString(TRANSACTION_REFERENCE)
        return Result.Success(builder.build())
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("CaptureParser")
        private const val DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        private const val REJECTION_TAG = "AccptrRjctn"
        private const val REJECTION_REASON = "RjctRsn"
        private const val REJECTION_ADDITIONAL_INFO = "AddtlInf"
        private const val RESPONSE = "Document/AccptrCmpltnAdvcRspn/CmpltnAdvcRspn/Tx/Rspn"
        private const val TRANSACTION_DATE_TIME = "Document/AccptrCmpltnAdvcRspn/CmpltnAdvcRspn/Tx/TxId/TxDtTm"
        private const val TRANSACTION_REFERENCE = "Document/AccptrCmpltnAdvcRspn/CmpltnAdvcRspn/Tx/TxId/TxRef"
        private const val XML_PARSING_ERROR_CODE = "5015"
        private const val XML_PARSING_ERROR_DETAIL = "Response xml parsing error"
    }
}
