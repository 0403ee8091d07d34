/*
 * Shared base for the payment providers. It holds the transaction, user and cache, checks
 * preconditions, sends XML authorization requests, and captures or reverses a transaction. The
 * constructor copies the user and the user's sale affiliation key onto the transaction, so each
 * subclass starts with a transaction linked to its user. captureTransaction and reverseTransaction
 * choose at run time between two paths: the auth module APIs, which answer through callbacks that
 * this thread waits for on getDoneExecution, and the older XML controllers, which return a
 * response directly. Both paths leave their result in the transaction status, which is saved
 * through the repository.
 */
package stone.providers;

import android.content.Context;

import br.com.calnolio.sdk.android.auth.capture.domain.CaptureApi;
import br.com.calnolio.sdk.android.auth.revert.ReversionApi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.NotImplementedError;

import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.classes.AcceptorCompletionAdviceResponse;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.cache.ApplicationCache;
import stone.controllers.CaptureController;
import stone.database.transaction.TransactionObject;
import stone.environment.factory.AuthorizeFactory;
import stone.exception.ValidationException;
import stone.helper.CancellationHelper;
import stone.helper.utils.CancellationData;
import stone.network.NetworkConnector;
import stone.providers.model.auth.capture.CaptureApiRequest;
import stone.user.UserModel;
import stone.utils.DateUtils;
import stone.utils.FeatureTogglesFromSDK;
import stone.utils.LogUtils;
import stone.utils.Stone;
import stone.utils.XmlUtils;

/**
 * base class for transactions
 */
public abstract class BaseTransactionProvider extends BaseAuthProvider {

    protected UserModel userModel;
    protected TransactionObject transactionObject;
    /**
     * Built from the context for each provider; runInternalsValidations reads merchant_info.txt
     * through it.
     */
    protected ApplicationCache applicationCache;

    protected BaseTransactionProvider(Context context, TransactionObject transactionObject, UserModel userModel) {
        super(context, userModel);
        this.userModel = userModel;
        this.transactionObject = transactionObject;
        this.applicationCache = new ApplicationCache(context);

        // A null userModel or transactionObject throws NullPointerException here, inside the
        // constructor.
        this.transactionObject.setSaleAffiliationKey(this.userModel.getSaleAffiliationKey());
        this.transactionObject.setUserModel(this.userModel);
    }

    /**
     * Throws NotImplementedError on every call; subclasses override it to support aborting.
     */
    public void abortPayment() {
        throw new NotImplementedError("abort Payment not implemented");
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }

    /**
     * Times the round trip with the stop watch and stores the elapsed time on the transaction. A
     * null body becomes IOException, and then no time is stored. The cast to T is unchecked, so a
     * response with a different root type fails only where the caller uses the result.
     */
    protected <T> T makeAuthorizationRequest(String xml, Class<T> classToResolve) throws IOException {
        getStopWatch().startCount();

        String strResponse = NetworkConnector.post(AuthorizeFactory.getInstance().getEnvironment(getEnvironment()).getAuthorizationUrl(), xml);

        if (strResponse == null)
            throw new IOException("Error to connect to server!");

        transactionObject.setTimeToPassTransaction(getStopWatch().stopCountAndGetTime());

        return (T) XmlUtils.deserializeXml(new Class[]{ classToResolve }, strResponse);
    }

    public TransactionStatusEnum getTransactionStatus() {
        return transactionObject.getTransactionStatus();
    }

    public String getAuthorizationCode() {
        return transactionObject.getAuthorizationCode();
    }

    /**
     * Runs these checks in order and stops at the first failure: activation file in the cache,
     * user, transaction, amount, app name. Each failure adds exactly one error to errorsList
     * before throwing.
     */
    protected void runInternalsValidations() throws ValidationException {
        if (applicationCache.readArchiveFromCache("merchant_info.txt") == null) {
            errorsList.add(ErrorsEnum.NO_ACTIVE_APPLICATION);
            throw new ValidationException(" If you don't run ActiveApplicationProvider.\n" +
                    "Run to active your application and can pass transactions.");
        }

        if (userModel == null) {
            errorsList.add(ErrorsEnum.UNKNOWN_TYPE_OF_USER);
            throw new ValidationException("Maybe you forgot to call StoneStart");
        }

        if (transactionObject == null) {
            errorsList.add(ErrorsEnum.TRANSACTION_OBJECT_NULL_ERROR);
            throw new ValidationException("TransactionObject is null.");
        }

        if (transactionObject.getAmount() == null) {
            errorsList.add(ErrorsEnum.INVALID_AMOUNT);
            throw new ValidationException("Your amount in TransactionObject is null");
        }

        String amount = transactionObject.getAmount();

        // "R$", surrounding spaces, commas and dots are stripped before parsing, so "R$ 10,00"
        // becomes 1000 and is accepted, while "0,00" becomes 0 and is rejected. Text that is not
        // numeric, or a value over Integer.MAX_VALUE, throws NumberFormatException instead of
        // ValidationException.
        if (amount.equals("") || Integer.parseInt(amount.replace("R$", "").trim().replace(",", "").replace(".", "")) == 0) {
            errorsList.add(ErrorsEnum.INVALID_AMOUNT);
            throw new ValidationException(String.format("Your amount in TransactionObject is %s. This isn't a valid value.", amount));
        }

        if (Stone.getAppName() == null || Stone.getAppName().isEmpty()) {
            errorsList.add(ErrorsEnum.APPNAME_NOT_SET);
            throw new ValidationException("You need to set the appName in the Stone class.");
        }
    }

    @Override
    protected String getTag() { return "BaseTransactionProvider"; }

    /**
     * True only for APPROVED and PARTIAL_APPROVED; a null status throws NullPointerException.
     */
    protected boolean mustPersistAuthorization(TransactionStatusEnum transactionStatus) {
        return transactionStatus.equals(TransactionStatusEnum.PARTIAL_APPROVED) || transactionStatus.equals(TransactionStatusEnum.APPROVED);
    }

    /**
     * Every exception is caught and logged, so callers never see a failed reversal. The
     * reversal-required record is written before the request, so a request that throws leaves the
     * reversal pending; an exception skips the other repository writes below.
     */
    protected void reverseTransaction() {
        try {
            callPublishProgressSendAction("Revertendo transação com erro...", Action.REVERSING_TRANSACTION_WITH_ERROR);
            transactionRepository.createReversalRequiredIfNotExist(transactionObject);

            // With the toggle on, the auth module's revert call answers through callbacks, and
            // this thread blocks on getDoneExecution until one of them releases it.
            if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")) {
                Reversion reversion = new Reversion();

                ReversionApi.Companion.get().revert(
                        reversion.fromTransactionObjectToReversionApiRequest(transactionObject),
                        reversion.getOnCompleteProvider(transactionObject),
                        reversion.getOnErrorProvider(),
                        reversion.getOnAbortProvider()
                );

                getDoneExecution().await();
            } else {
                CancellationHelper cancellationHelper = new CancellationHelper();
                // The older path maps the cancellation result. Approved sets CANCELLED and a
                // cancellation date, TechnicalError sets TECHNICAL_ERROR, and any other code
                // leaves the status as it was.
                CancellationData cancellationData = cancellationHelper.getCancellationData(cancellationHelper.cancelTransaction(getEnvironment(), transactionObject));

                if (cancellationData.getStatus() == ResponseCodeEnum.Approved) {
                    transactionObject.setTransactionStatus(TransactionStatusEnum.CANCELLED);
                    transactionObject.setCancellationDate(new DateUtils().now());

                } else if (cancellationData.getStatus() == ResponseCodeEnum.TechnicalError)
                    transactionObject.setTransactionStatus(TransactionStatusEnum.TECHNICAL_ERROR);
            }
            
            // The request is recorded, then the transaction is saved with whatever status it has
            // at this point.
            transactionRepository.reversalRequest(transactionObject);
            transactionRepository.update(transactionObject);

        } catch (Exception e) {
            LogUtils.loge(getTag(), "reverseTransaction(): ", e);
        }
    }

    /**
     * On the older path the response code comes from the completion advice through
     * setResponseCodeEnum. Approved or PartialApproved store APPROVED, so a partial approval is
     * saved as APPROVED. Any other code reverses the transaction first.
     */
    protected void captureTransaction() throws IOException, InterruptedException {
        if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")) {
            Capture capture = new Capture();

            CaptureApiRequest captureApiRequest =
                    capture.fromTransactionObjectToCaptureApiRequest(transactionObject);

            CaptureApi.Companion.get().capture(
                    captureApiRequest,
                    capture.getOnCompleteProvider(),
                    capture.getOnErrorProvider(),
                    capture.getOnAbortProvider()
            );

            getDoneExecution().await();
        } else {
            CaptureController captureController = new CaptureController();
            AcceptorCompletionAdviceResponse completionAdviceResponse = captureController.makeCompletionRequest(transactionObject);
            setResponseCodeEnum(completionAdviceResponse.data.responseData.transaction.responseCode);
        }

        // The status is set after reverseTransaction returns. A CANCELLED status written during
        // the reversal is therefore replaced by DECLINED or TECHNICAL_ERROR, while the repository
        // update inside the reversal has already saved the earlier status.
        if (getResponseCodeEnum() == ResponseCodeEnum.Approved || getResponseCodeEnum() == ResponseCodeEnum.PartialApproved)
            transactionObject.setTransactionStatus(TransactionStatusEnum.APPROVED);
        else if (getResponseCodeEnum() == ResponseCodeEnum.Declined) {
            reverseTransaction();
            transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED);
        } else {
            reverseTransaction();
            transactionObject.setTransactionStatus(TransactionStatusEnum.TECHNICAL_ERROR);
        }
    }

    /**
     * Copies the balance only for the TICKET, ALELO, SODEXO and VR brands, and only when the
     * status is APPROVED or PARTIAL_APPROVED. Every other transaction keeps its balance. The
     * response chain is read without null checks.
     */
    protected void getBalanceIfNeeded(AcceptorAuthorisationResponse acceptorAuthorisationResponse) {
        if ((transactionObject.getCardBrand() == CardBrandEnum.TICKET || transactionObject.getCardBrand() == CardBrandEnum.ALELO || transactionObject
                .getCardBrand() == CardBrandEnum.SODEXO || transactionObject.getCardBrand() == CardBrandEnum.VR) && (transactionObject
                .getTransactionStatus() == TransactionStatusEnum.APPROVED || transactionObject.getTransactionStatus() == TransactionStatusEnum.PARTIAL_APPROVED))
            transactionObject.setBalance(acceptorAuthorisationResponse.getData().getAuthorisationResponse().getTransactionResponse().getBalance().getAmount());
    }

    /**
     * Reverses only when the status is TECHNICAL_ERROR; any other status does nothing.
     */
    protected void reverseTransactionIfTechnicalError() {
        if (isTransactionStatusTechnicalError())
            reverseTransaction();
    }

    protected boolean isTransactionStatusTechnicalError() {
        return transactionObject.getTransactionStatus() == TransactionStatusEnum.TECHNICAL_ERROR;
    }

    /**
     * Compares the command action code with the literal "9111"; a null code throws
     * NullPointerException.
     */
    protected boolean isIssuerTimeout() {
        return transactionObject.getCommandActionCode().equals("9111");
    }

    /**
     * A null now falls back to the current time; the one-argument overload always passes the
     * current time.
     */
    protected String getFormattedDateTime(SimpleDateFormat datetimeFormat, Date now) {
        return datetimeFormat.format(now != null ? now : new Date());
    }

    protected String getFormattedDateTime(SimpleDateFormat datetimeFormat) {
        return getFormattedDateTime(datetimeFormat, new Date());
    }
}
