/*
 * Sends a completion advice for one stored transaction and returns the authoriser's parsed answer.
 * makeCompletionRequest builds the whole message tree in nested apply blocks: header, merchant, a
 * fresh identification, the original transaction's key and the amount. It then serializes the tree
 * with XmlUtils, posts it to the completion URL of the current environment and deserializes the
 * reply. Nothing is retried or caught here, so failures from the network or XML steps reach the
 * caller.
 */
package stone.controllers

import java.io.IOException
import java.util.Date
import java.util.UUID
import stone.application.xml.classes.AcceptorCompletionAdvice
import stone.application.xml.classes.AcceptorCompletionAdviceData
import stone.application.xml.classes.AcceptorCompletionAdviceResponse
import stone.application.xml.classes.CompletionAdviceData
import stone.application.xml.classes.Enviroment
import stone.application.xml.classes.GenericIdentification
import stone.application.xml.classes.Header
import stone.application.xml.classes.MerchantData
import stone.application.xml.classes.OriginalTransactionData
import stone.application.xml.classes.TransactionData
import stone.application.xml.classes.TransactionDetailsData
import stone.application.xml.classes.TransactionIdentificationData
import stone.application.xml.enums.MessageFunctionCodeEnum
import stone.database.transaction.TransactionObject
import stone.environment.factory.AuthorizeFactory
import stone.network.NetworkConnector
import stone.utils.GlobalInformations
import stone.utils.Stone
import stone.utils.XmlUtils

/**
 * Captures an authorised transaction through the legacy XML flow (completion advice).
 */
class CaptureController {

    /**
     * No stored field is checked before sending. A null affiliation key or an unparsable amount is
     * simply left out of the XML.
     */
    @Throws(IOException::class)
    fun makeCompletionRequest(transactionObject: TransactionObject): AcceptorCompletionAdviceResponse {
        val advice = AcceptorCompletionAdvice().apply {
            data = AcceptorCompletionAdviceData().apply {
                header = Header().apply {
                    messageFunction = MessageFunctionCodeEnum.CompletionAdvice
                    protocolVersion = "2.0"
                    // The initiating party is the app name, with the SDK version as its
                    // identification.
                    initiatingParty = GenericIdentification().apply {
                        shortName = Stone.getAppName()
                        identification = Stone.getSdkVersion()
                    }
                }
                completionAdvice = CompletionAdviceData().apply {
                    environment = Enviroment().apply {
                        merchant = MerchantData().apply {
                            identification = GenericIdentification().apply { identification = transactionObject.saleAffiliationKey }
                        }
                    }
                    transaction = TransactionData().apply {
                        transactionIdentification = TransactionIdentificationData().apply {
                            val now = Date()
                            // Both halves read the same Date, so the date and the time can't fall
                            // on different sides of a midnight or second boundary.
                            transactionDateTime = GlobalInformations.FORMAT_DATE.format(now) + "T" + GlobalInformations.FORMAT_HOUR.format(now)
                            // A random UUID with the dashes removed gives a 32-character hex
                            // reference. It is new on every call, so each resend carries a
                            // different reference.
                            transactionReference = UUID.randomUUID().toString().replace("-", "")
                        }
                        originalTransaction = OriginalTransactionData().apply {
                            // Prefers the acquirer's key and falls back to the initiator key when
                            // the stored transaction has none.
                            acquirerTransactionKey = transactionObject.acquirerTransactionKey ?: transactionObject.initiatorTransactionKey
                        }
                        transactionDetails = TransactionDetailsData().apply {
                            // Fixed here, not taken from the transaction.
                            currency = 986
                            // The stored amount is a string of cents. Text that isn't a whole
                            // number, such as "15.00", becomes null, and the amount element is
                            // omitted instead of the call failing.
                            totalAmount = transactionObject.amount?.toLongOrNull()
                        }
                    }
                }
            }
        }
        val xml = XmlUtils.serializeObject(arrayOf(AcceptorCompletionAdvice::class.java), advice)
        // The URL follows the environment selected in Stone at call time, so switching
        // environments changes where the advice goes.
        val url = AuthorizeFactory.getInstance().getEnvironment(Stone.getEnvironment()).getCompletionUrl()
        // A null reply from the post is the only failure this method raises itself.
        val response = NetworkConnector.post(url, xml) ?: throw IOException("No answer from the authoriser")
        return XmlUtils.deserializeXml(AcceptorCompletionAdviceResponse::class.java, response)
    }
}
