/*
 * Converts a Confirmation to the XML text of the status report through DocumentTag, and turns the
 * server's reply into a confirmation Result. The serializer, reader and loader arrive as
 * functions. The public constructor fills them with NewSerializer, StringToReader and
 * ReaderToXmlLoader, while other callers may pass their own.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal.DocumentTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.request.Confirmation
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlSerializer
import java.io.Reader
import java.io.StringWriter

/**
 * Writes the confirmation status report and reads the server's answer: any rejection
 * (TermnlMgmtRjctn, or a Rjct anywhere) is an Error with its reason and additional information;
 * any other XML answer accepts the confirmation.
 */
class ConfirmationParser internal constructor(
    private val gson: Gson,
    private val newSerializer: () -> XmlSerializer,
    private val stringToReader: (String) -> Reader,
    private val readerToXmlLoader: (Reader) -> XmlLoader,
    private val documentTag: DocumentTag
) {

    constructor(gson: Gson) : this(gson, NewSerializer, StringToReader, ReaderToXmlLoader, DocumentTag())

    fun marshal(confirmation: Confirmation): String {
        val writer = StringWriter()
        // A fresh serializer is made on each call and pointed at this writer before DocumentTag
        // writes. That way each call's output holds only its own document.
        val serializer = newSerializer()
        serializer.setOutput(writer)
        documentTag.serialize(serializer, confirmation)
        return writer.toString()
    }

    /**
     * Never throws: an answer that is not XML is an Error with reason XML_PARSING_ERROR.
     */
    fun unmarshal(content: String): Result {
        // Only loading sits inside the try. A load failure returns at once with the exception's
        // message, or an empty string when the message is null, and skips the debug log below.
        val xmlLoader = try {
            readerToXmlLoader(stringToReader(content))
        } catch (error: Exception) {
            logger.error("unmarshal: answer is not XML", error)
            return Result.Error(XML_PARSING_ERROR, error.message.orEmpty())
        }
        // Either tag is enough to reject. The Error is then built from the RjctRsn and AddtlInf
        // texts that getDirectStringOrEmpty reads.
        val result = if (xmlLoader.hasTag(TAG_REJECTION) || xmlLoader.hasTag(TAG_REJECT)) {
            Result.Error(
                xmlLoader.getDirectStringOrEmpty(TAG_REJECTION_REASON),
                xmlLoader.getDirectStringOrEmpty(TAG_ADDITIONAL_INFO)
            )
        } else {
            Result.Success
        }
        // Only answers that loaded as XML reach this log line.
        logger.debug("unmarshal = {}", gson.toJson(result))
        return result
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("ConfirmationParser")
        private const val TAG_REJECTION = "TermnlMgmtRjctn"
        private const val TAG_REJECT = "Rjct"
        private const val TAG_REJECTION_REASON = "RjctRsn"
        private const val TAG_ADDITIONAL_INFO = "AddtlInf"
        private const val XML_PARSING_ERROR = "XML_PARSING_ERROR"
    }
}
