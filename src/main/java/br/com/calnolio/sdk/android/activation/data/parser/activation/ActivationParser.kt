package br.com.calnolio.sdk.android.activation.data.parser.activation

import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.marshal.RequestDocumentTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.ResponseDocumentTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlSerializer
import java.io.Reader
import java.io.StringWriter

/**
 * Writes the activation status report (urn:StatusReportV02.1) and reads the server's answer: an
 * acceptor configuration update becomes Success with the merchant, a terminal management rejection
 * becomes Error.
 */
internal class ActivationParser(
    private val gson: Gson,
    private val newSerializer: () -> XmlSerializer = NewSerializer,
    private val newPullParser: () -> XmlPullParser = NewPullParser,
    private val stringToReader: (String) -> Reader = StringToReader,
    private val requestDocumentTag: RequestDocumentTag = RequestDocumentTag(),
    private val responseDocumentTag: ResponseDocumentTag = ResponseDocumentTag()
) {

    fun marshal(activation: Activation): String {
        val writer = StringWriter()
        val serializer = newSerializer()
        serializer.setOutput(writer)
        requestDocumentTag.serialize(serializer, activation)
        return writer.toString()
    }

    /**
     * @throws XmlPullParserException when the text is not XML, or holds neither a configuration
     * update nor a rejection
     */
    @Throws(XmlPullParserException::class)
    fun unmarshal(content: String): Result {
        val parser = newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(stringToReader(content))
        val result = responseDocumentTag.deserialize(parser)
            ?: throw XmlPullParserException("Activation response has neither AccptrCfgtnUpd nor TermnlMgmtRjctn")
        logger.debug("unmarshal = {}", gson.toJson(result))
        return result
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("ActivationParser")
    }
}
