/*
 * Turns an ApiRequest into the authorisation request XML text and turns the authoriser's XML
 * answer back into a Result. Writing starts at DocumentTag, which writes the element tree into a
 * serializer; reading chains the injected string-to-reader, reader-to-loader and extract steps.
 * The constructor takes these steps as functions, and create() supplies the ones in real use.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.DocumentTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.ConnectivityErrorCode
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import br.com.calnolio.sdk.android.infrastructure.xml.loader.XmlLoader
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlSerializer
import java.io.Reader
import java.io.StringWriter

/**
 * Writes the authorisation request (urn:AcceptorAuthorisationRequestV02.1) and reads the
 * authoriser's answer.
 */
class PaymentParser internal constructor(
    private val serializerProvider: () -> XmlSerializer,
    private val stringToReader: (String) -> Reader,
    private val readerToXmlLoader: (Reader) -> XmlLoader,
    private val documentTag: DocumentTag,
    private val extract: (XmlLoader) -> Result
) {

    /**
     * Each call gets its own StringWriter and asks the provider for a serializer, so output from
     * separate calls is not mixed.
     */
    fun marshal(apiRequest: ApiRequest): String {
        val writer = StringWriter()
        val serializer = serializerProvider()
        // The output must be set before any element is written to the serializer.
        serializer.setOutput(writer)
        // The writer is read only after the document tag has finished writing into it.
        documentTag.serialize(serializer, apiRequest)
        return writer.toString()
    }

    /**
     * Never throws: an answer that cannot be read (not XML, or a transaction date-time in another
     * format) is an Error with the XML parsing error code.
     */
    fun unmarshal(content: String): Result =
        try {
            // Any exception from reading, loading or extracting falls to the catch below.
            extract(readerToXmlLoader(stringToReader(content)))
        } catch (error: Exception) {
            logger.error("unmarshal: answer not readable", error)
            // The detail is the error code's detail, a colon and the exception message, with
            // nothing after the colon when the message is null.
            Result.Error(
                ConnectivityErrorCode.XML_PARSING_ERROR.code,
                "${ConnectivityErrorCode.XML_PARSING_ERROR.detail}: ${error.message.orEmpty()}"
            )
        }

    companion object {
        /**
         * One shared logger for all instances, named by a fixed string.
         */
        private val logger: Logger = LoggerFactory.getLogger("PaymentParser")

        /**
         * Builds a parser from the default serializer provider, reader and loader steps, a new
         * DocumentTag and DataExtractor.extract as the result reader.
         */
        fun create(): PaymentParser = PaymentParser(
            XmlSerializerProvider,
            StringToReader,
            ReaderToXmlLoader,
            DocumentTag(),
            DataExtractor::extract
        )
    }
}
