/*
 * Builds a cancellation request from a transaction with XmlBuilder, serializes it to XML, posts it
 * to the environment's cancellation URL and parses the reply. getCancellationData then reduces
 * that reply to a CancellationData. Each failed step of cancelTransaction, including a missing
 * host property, surfaces as IOException.
 */
package stone.helper

import java.io.IOException
import stone.application.enums.CancellationReasonEnum
import stone.application.xml.classes.AcceptorCancellationAdvice
import stone.application.xml.classes.AcceptorCancellationAdviceResponse
import stone.application.xml.enums.ResponseCodeEnum
import stone.database.transaction.TransactionObject
import stone.environment.Environment
import stone.environment.factory.AuthorizeFactory
import stone.helper.utils.CancellationData
import stone.network.NetworkConnector
import stone.providers.XmlBuilder
import stone.utils.XmlUtils

/**
 * Reverses a transaction through the legacy XML flow: a cancellation request with the reason
 * "suspected malfunction", naming the transaction by its initiator key.
 */
class CancellationHelper {

    @Throws(IOException::class)
    fun cancelTransaction(environment: Environment, transactionObject: TransactionObject): AcceptorCancellationAdviceResponse {
        val request = XmlBuilder().createCancellationRequest(transactionObject, CancellationReasonEnum.SUSPECTED_MALFUNCTION)
        val xml = XmlUtils.serializeObject(arrayOf(AcceptorCancellationAdvice::class.java), request)
        // The URL lookup throws IOException when no host property is set, and a null reply from
        // the post becomes an IOException as well.
        val response = NetworkConnector.post(AuthorizeFactory.getInstance().getEnvironment(environment).getCancellationUrl(), xml)
            ?: throw IOException("No answer from the authoriser")
        return XmlUtils.deserializeXml(AcceptorCancellationAdviceResponse::class.java, response)
    }

    fun getCancellationData(response: AcceptorCancellationAdviceResponse): CancellationData {
        val answer = response.data?.cancellationAdviceResponse?.transactionResponseData
            ?.authorisationResult?.responseToAuthorisation
        // A rejection wins even when a response code is present. Either a rejection or a missing
        // code gives TechnicalError, and the reason is kept whenever one exists.
        if (response.acceptorRejection != null || answer?.response == null) {
            return CancellationData(ResponseCodeEnum.TechnicalError, answer?.ResponseReason)
        }
        return CancellationData(answer.response, answer.ResponseReason)
    }
}
