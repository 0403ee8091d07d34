/*
 * Cancels an approved, partially approved or errored transaction and records the outcome. The
 * provider is built either from a transaction object or from an id looked up in the repository.
 * doInBackground runs the base checks and confirms the transaction is in the database with a
 * status that can be cancelled. It then sends the cancellation through the auth module when its
 * toggle is on, or as an XML advice otherwise. The response code picks the message passed to
 * setMessageFromAuthorize, and only an approval marks the transaction CANCELLED and cancels it in
 * the repository. A failure adds to errorsList, logs the error and leaves success false.
 */
package stone.providers;

import android.content.Context;

import br.com.calnolio.sdk.android.auth.cancel.domain.CancellationApi;

import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.classes.AcceptorCancellationAdvice;
import stone.application.xml.classes.AcceptorCancellationAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionObject;
import stone.environment.factory.AuthorizeFactory;
import stone.exception.DeviceConnectionAbortedException;
import stone.logger.LoggerEventEnum;
import stone.logger.StoneLogger;
import stone.network.NetworkConnector;
import stone.providers.model.auth.cancel.CancellationApiRequest;
import stone.user.UserModel;
import stone.utils.DateUtils;
import stone.utils.FeatureTogglesFromSDK;
import stone.utils.XmlUtils;

public final class CancellationProvider extends BaseAuthProvider {

    private static final StoneLogger logger = StoneLogger.getLogger("NetworkConnector");

    /**
     * Reason text from the authorizer, added to decline messages.
     */
    private String actionCode;
    /**
     * Set only by the id constructor. The object constructor leaves it null, and logError passes
     * it on as it is.
     */
    protected UserModel userModel;
    private XmlBuilder xmlBuilder;
    private TransactionObject transactionObject;

    private CancellationProvider(Context context) {
        super(context);
        xmlBuilder = new XmlBuilder();
    }

    public CancellationProvider(Context context, TransactionObject transactionToBeCanceled) {
        this(context);
        this.transactionObject = transactionToBeCanceled;
    }

    /**
     * If the lookup gives no transaction, doInBackground reports TRANSACTION_OBJECT_NULL_ERROR once
     * the base checks pass.
     */
    public CancellationProvider(Context context, int transactionId, UserModel userModel) {
        this(context);
        this.transactionObject = transactionRepository.findTransactionById(transactionId);
        this.userModel = userModel;
    }

    /**
     * Returns success, which becomes true once any response is handled, whatever its code. A
     * declined cancellation therefore still returns true, with a decline message.
     */
    @Override
    protected Object doInBackground(Object[] cmd) {
        logger.trace("doInBackground()");

        // When the base checks fail, the transaction, if one was found, is marked WITH_ERROR and
        // success is returned unchanged.
        if (!(Boolean)super.doInBackground(cmd)) {
            if (transactionObject != null) transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            logger.trace("doInBackground() = {}", success);
            return success;
        }

        try {
            // The first check that fails adds its own error and throws. The generic handler below
            // then adds no UNKNOWN_ERROR, because the list is no longer empty.
            if (transactionObject == null) {
                errorsList.add(ErrorsEnum.TRANSACTION_OBJECT_NULL_ERROR);
                throw new Exception("Transaction is null");
            }

            if (!ExtCancellationUtilKt.isTransactionInDatabase(this, transactionObject)) {
                errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND);
                throw new Exception("Transaction not found in database");
            }

            TransactionStatusEnum transactionStatus = transactionObject.getTransactionStatus();

            // WITH_ERROR transactions can be cancelled here; capture accepts only approved
            // statuses.
            if (!transactionStatus.equals(TransactionStatusEnum.APPROVED)
                    && !transactionStatus.equals(TransactionStatusEnum.PARTIAL_APPROVED)
                    && !transactionStatus.equals(TransactionStatusEnum.WITH_ERROR)) {
                errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS);
                throw new Exception("Your can't cancel a non approved or with error transaction");
            }

            if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")) {
                Cancellation cancellation = new Cancellation();

                CancellationApiRequest cancellationApiRequest =
                        cancellation.fromTransactionObjectToCancellationApiRequest(transactionObject);

                CancellationApi.Companion.get().cancel(
                        cancellationApiRequest,
                        cancellation.getOnCompleteProvider(),
                        cancellation.getOnErrorProvider(),
                        cancellation.getOnAbortProvider()
                );

                // Blocks until a callback releases the latch, then reads the action code from the
                // helper.
                getDoneExecution().await();
                actionCode = cancellation.getActionCode();
            } else {
                final Class<AcceptorCancellationAdviceResponse> classToResolve = AcceptorCancellationAdviceResponse.class;
                AcceptorCancellationAdvice acceptorCancellationAdvice = xmlBuilder.createCancellationRequest(transactionObject);
                String xml = XmlUtils.serializeObject(new Class[]{AcceptorCancellationAdvice.class }, acceptorCancellationAdvice);
                // The older path posts the serialized advice to the cancellation URL of the
                // current environment.
                String strResponse = NetworkConnector.post(new AuthorizeFactory().getEnvironment(getEnvironment()).getCancellationUrl(), xml);

                AcceptorCancellationAdviceResponse acceptorAuthorisationTransactionResponse = XmlUtils.deserializeXml(classToResolve, strResponse);

                // Both values come from the same response-to-authorisation node: the code picks
                // the branch below and the reason fills actionCode.
                responseCodeEnum = acceptorAuthorisationTransactionResponse.getData().getCancellationAdviceResponse().getTransactionResponseData().getAuthorisationResult().getResponseToAuthorisation().getResponse();
                actionCode = acceptorAuthorisationTransactionResponse.getData().getCancellationAdviceResponse().getTransactionResponseData().getAuthorisationResult().getResponseToAuthorisation().getResponseReason();
            }

            // Example: PartialApproved gives "Cancelamento parcialmente aprovado." and Approved
            // gives "Cancelamento aprovado.". Only these two set the cancellation date and
            // CANCELLED before the repository cancel.
            if (responseCodeEnum == ResponseCodeEnum.Approved || responseCodeEnum == ResponseCodeEnum.PartialApproved) {
                setMessageFromAuthorize("Cancelamento " + (responseCodeEnum == ResponseCodeEnum.PartialApproved ? "parcialmente " : "") + "aprovado.");
                transactionObject.setCancellationDate(new DateUtils().now());
                transactionObject.setTransactionStatus(TransactionStatusEnum.CANCELLED);
                transactionRepository.cancel(transactionObject);
            } else if (responseCodeEnum == ResponseCodeEnum.Declined)
                setMessageFromAuthorize(String.format("Cancelamento negado - %s", actionCode));
            else if (responseCodeEnum == ResponseCodeEnum.TechnicalError)
                setMessageFromAuthorize("Erro no Sistema.");
            else
                setMessageFromAuthorize(String.format("Cancelamento negado - %s", actionCode));

            success = true;
        } catch (DeviceConnectionAbortedException abortedException) {
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            logError(abortedException);
        } catch (Exception e) {
            logError(e);
            if (errorsList.isEmpty()) errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
        }

        logger.trace("doInBackground() = {}", success);

        return success;
    }

    /**
     * Logs under the ERROR_PAY events with the transaction, the exception, the collected errors
     * and the user.
     */
    private void logError(Exception e) {
        logger.logError (
                LoggerEventEnum.ERROR_PAY,
                LoggerEventEnum.ERROR_PAY_INFO,
                transactionObject,
                e,
                errorsList,
                this.userModel,
                false
        );
    }
}
