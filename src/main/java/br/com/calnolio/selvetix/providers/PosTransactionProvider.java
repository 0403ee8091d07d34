/*
 * Runs one card payment on a terminal by driving a PAL payment provider and answering its flow
 * callbacks, while keeping a shared TransactionObject and its database row up to date.
 * doInBackground validates, stamps and persists the transaction, then starts the payment on a
 * worker thread; the provider later calls back for app choice, card events, PIN, online
 * authorization and the final result. Online authorization goes either through the auth-module
 * PaymentApi or through an XML request, chosen by a feature toggle, and its outcome goes back
 * through the PaymentFlowCallback received in onCallbackInstance. A single ConditionVariable makes
 * callback threads wait for the user's app choice, a capture or a reversal. Events from the shared
 * FallbackController end an attempt with card-read errors.
 */
package br.com.calnolio.selvetix.providers;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.os.ConditionVariable;

import br.com.calnolio.pay.core.PAL;
import br.com.calnolio.pay.core.PaymentProvider;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.exception.PalException;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowCallback;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowListener;
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper;
import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.selvetix.table.KeyTableManager;
import br.com.calnolio.sdk.android.auth.payment.domain.PaymentApi;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.classes.AuthorisationResponseData;
import stone.application.xml.classes.AuthorisationResultData;
import stone.application.xml.classes.ResponseToAuthorisationData;
import stone.controllers.ContactlessSwitchInterfaceController;
import stone.controllers.FallbackController;
import stone.controllers.FallbackControllerImpl;
import stone.database.transaction.TransactionObject;
import stone.logger.LoggerEventEnum;
import stone.logger.StoneLogger;
import stone.providers.BaseAuthProvider;
import stone.providers.BaseTransactionProvider;
import stone.providers.ExtAuthUtilKt;
import stone.providers.POSXmlBuilder;
import stone.providers.XmlBuilder;
import stone.providers.model.auth.payment.PaymentApiRequest;
import stone.user.UserModel;
import stone.utils.FeatureTogglesFromSDK;
import stone.utils.GlobalInformations;
import stone.utils.SharedLibraryUtils;
import stone.utils.TransactionParseUtil;
import stone.utils.XmlUtils;
import stone.utils.extensions.ExtStoneLogger;
import stone.utils.pal.PalTransactionParser;

public final class PosTransactionProvider extends BaseTransactionProvider implements PaymentFlowListener,
        FallbackController.FallbackListener {

    private static final StoneLogger logger = StoneLogger.getLogger(PosTransactionProvider.class.getSimpleName());
    /**
     * Set in doInBackground after PAL is ready; the fallback handlers, abortPayment and
     * stopFallbackFlowIfNeeded dereference it, so they assume doInBackground got that far first.
     */
    private PaymentProvider paymentProvider;
    /**
     * Shared controller instance, so fallback state outlives a single provider; this provider is
     * registered as its listener only while a fallback may be running.
     */
    private FallbackController fallbackController = FallbackControllerImpl.getInstance();
    /**
     * Handed over by the payment flow in onCallbackInstance; selections and the online result are
     * answered through it, so flow callbacks that use it expect it to be set already.
     */
    protected PaymentFlowCallback paymentFC;
    /**
     * One gate shared by app selection, capture and reversal: capture and reversal close it before
     * starting work and open it when done, and setTransactionTypeSelected opens it to release
     * onTransAppSelection.
     */
    private final ConditionVariable conditionVariable = new ConditionVariable();
    /**
     * Compared with Result.getMessage() in onResult to decide whether a fallback attempt should
     * retry.
     */
    public static final String PICC = "PICC";
    public static final String ICC = "ICC";
    /**
     * Candidate application labels in the order the flow offered them, so a position in this list
     * is the index to pass to setTransactionTypeSelected.
     */
    private final List<String> transactionTypeOptions = new ArrayList<>();
    /**
     * Last tries count reported by onInsertPassword; stays 0 until a PIN prompt happens.
     */
    private int remainingPinTries;
    private POSXmlBuilder posXmlBuilder = new POSXmlBuilder();

    /**
     * All these values are milliseconds as passed to ConditionVariable.block; the extra period
     * lets the waited-on work run slightly longer than its own limit.
     */
    final int SECURITY_EXTRA_PERIOD = 5000;
    final int HTTPS_REQUEST_TIMEOUT = 60000;
    final int PINPAD_USER_INTERACTION_TIMEOUT = 240000;
    /**
     * 60000 + 5000 = 65000 ms, the longest a caller of executeReversalOnNewThread waits for the
     * reversal thread.
     */
    final int REVERSAL_TIMEOUT = HTTPS_REQUEST_TIMEOUT + SECURITY_EXTRA_PERIOD;
    /**
     * Also 65000 ms, the wait in captureTransactionOnNewThread.
     */
    final int CAPTURE_TIMEOUT = REVERSAL_TIMEOUT;
    /**
     * 240000 + 5000 = 245000 ms, how long onTransAppSelection holds the payment thread waiting for
     * setTransactionTypeSelected.
     */
    final int APP_SELECTION_TIMEOUT = PINPAD_USER_INTERACTION_TIMEOUT + SECURITY_EXTRA_PERIOD;

    /**
     * Construtor padrão da classe PosTransactionProvider
     *
     * @param context           Contexto da Activity
     * @param transactionObject Dados da transação no formato {@link TransactionObject}
     * @param userModel         Dados de usuário presente/autenticado no aplicativo
     */
    public PosTransactionProvider(Context context, TransactionObject transactionObject, UserModel userModel) {
        super(context, transactionObject, userModel);
        // Attaches to a fallback already under way so its events reach this new provider.
        if (fallbackController.fallbackStartingOrStarted()) {
            fallbackController.setFallbackListener(this);
        }
        // Installs the start, success and error callbacks before any work can trigger them.
        handleProviderCallback();
        // Turns off the default UI through super because this class's own useDefaultUI ignores its
        // argument, so later calls cannot switch it back on.
        super.useDefaultUI(false);
        setClientAppInfo(context);
    }

    /**
     * Ignored so the choice made in the constructor stays in force.
     */
    @Override
    public void useDefaultUI(boolean useDefaultUI) {
        // nothing to do here
    }

    /**
     * Results are reported through callStoneCallBack from the flow callbacks, because
     * doInBackground returns before the payment ends.
     */
    @Override
    protected void onPostExecute(Object transactionApproved) {
        // empty by design
    }

    /**
     * Ignored, so the base class setting cannot be changed through this provider.
     */
    @Override
    public void setWorkInBackground(boolean workInBackground) {
        // empty by design
    }

    /**
     * Prepares and persists the transaction and launches the payment, then returns without waiting
     * for it; the outcome arrives later through onResult and the other listener methods. The
     * returned value is whatever success holds at that moment.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        logger.trace("doInBackground()");
        // When the base checks fail, nothing is created or started and their result is returned as
        // is.
        if (!(Boolean) super.doInBackground(params)) {
            logger.trace("doInBackground() = {}", success);
            return success;
        }
        try {
            // Any exception from here on is caught below, marks the transaction WITH_ERROR and
            // reports through callStoneCallBack.
            runInternalsValidations();
            transactionObject.setTime(super.getFormattedDateTime(GlobalInformations.FORMAT_HOUR));
            transactionObject.setDate(super.getFormattedDateTime(GlobalInformations.FORMAT_DATE));
            // A caller-supplied initiator key is kept; only a null or empty key is replaced by a
            // generated one.
            if (transactionObject.getInitiatorTransactionKey() == null || transactionObject.getInitiatorTransactionKey().isEmpty()){
                transactionObject.setInitiatorTransactionKey(XmlBuilder.Companion.initrTxIdGenerator());
            }
            // The row is created before the payment starts so later updates have an id to write
            // to.
            transactionObject.setIdFromBase(transactionRepository.create(transactionObject));

            // Waits up to 300 × 10 ms, about 3 s, for PAL to finish starting; after that the
            // provider is fetched whether or not PAL reports ready.
            for (int i = 0; !PAL.isInitialized() && i < 300; i++) {
                TimeUnit.MILLISECONDS.sleep(10);
            }
            paymentProvider = PAL.getPaymentProvider();
            // Registered before the payment starts so no flow callback is missed.
            paymentProvider.setPaymentFlowListener(this);
            // A fresh single-thread executor per call runs the blocking payment off this thread;
            // calling shutdown right after execute lets the task finish and then ends the thread.
            ExecutorService paymentExecutor = Executors.newSingleThreadExecutor();
            paymentExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Key tables are loaded on the payment thread just before starting, so the
                    // load never blocks doInBackground.
                    KeyTableManager.loadTableIfNeeded(getContext(), paymentProvider);
                    // The amount string must hold a plain integer such as "1050"; an exception
                    // thrown inside this task is not seen by the catch blocks below. The type maps
                    // to TransTypeEnum by constant name.
                    paymentProvider.startPayment(Integer.parseInt(transactionObject.getAmount()),
                            TransTypeEnum.valueOf(transactionObject.getTypeOfTransaction().name()));
                }
            });
            paymentExecutor.shutdown();
        } catch (PalException palException) {
            errorsList.add(ErrorsEnum.INTERNAL_ERROR);
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            throwableList.add(palException);
            logger.logError(LoggerEventEnum.ERROR_PAY, LoggerEventEnum.ERROR_PAY_INFO, palException, errorsList,
                    userModel);
            callStoneCallBack();
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            throwableList.add(e);
            logger.error("doInBackground()", e);
            callStoneCallBack();
        }
        logger.trace("doInBackground() = {}", success);
        return success;
    }

    /**
     * Must run before any callback that answers through paymentFC.
     */
    @Override
    public void onCallbackInstance(PaymentFlowCallback paymentFlowCallback) {
        logger.trace("PaymentFlowListener.onCallbackInstance()");
        this.paymentFC = paymentFlowCallback;
    }

    /**
     * Publishes the candidate labels and blocks this flow thread until setTransactionTypeSelected
     * answers or 245000 ms pass.
     */
    @Override
    public void onTransAppSelection(List<CandidateAppInfo> list) {
        logger.trace("PaymentFlowListener.onTransAppSelection()");
        populateTransactionTypeOptions(list);
        callPublishProgressSendAction("Selecione o tipo de transa\u00e7\u00e3o",
                Action.TRANSACTION_TYPE_SELECTION);
        // When the wait ends by timeout, nothing in this class sets an index.
        conditionVariable.block(APP_SELECTION_TIMEOUT);
    }

    /**
     * Answers with the installment count and interest flag already stored on the transaction;
     * getInstalmentTransaction() must not be null here.
     */
    @Override
    public void onInstallmentSelection() {
        logger.trace("PaymentFlowListener.onTransAppSelection()");
        Installment installment = new Installment();
        installment.setCount(transactionObject.getInstalmentTransaction().count);
        installment.setWithInterest(transactionObject.getInstalmentTransaction().interest);
        paymentFC.setSelectedInstallment(installment);
    }

    /**
     * Copies the chosen application's brand, AID, label and transaction type onto the transaction.
     */
    @Override
    public void onTransAppSelected(TransAppSelectedInfo transAppSelectedInfo) {
        logger.trace("PaymentFlowListener.onTransAppSelected(transAppSelectedInfo = {})", transAppSelectedInfo);
        CardBrandEnum cardBrand;
        // Any failure converting the brand name, including a name with no matching constant,
        // records CardBrandEnum.UNKNOWN instead of failing the payment.
        try {
            cardBrand = CardBrandEnum.valueOf(transAppSelectedInfo.getBrandName());
        } catch (Throwable t) {
            logger.error(t.getLocalizedMessage(), t);
            cardBrand = CardBrandEnum.UNKNOWN;
        }
        transactionObject.setCardBrand(cardBrand);
        transactionObject.setAid(transAppSelectedInfo.getAid());
        transactionObject.setAppLabel(transAppSelectedInfo.getCardAppLabel());
        // Unlike the brand, the type is converted by constant name with no fallback, so both enums
        // must share constant names.
        transactionObject
                .setTypeOfTransaction(TypeOfTransactionEnum.valueOf(transAppSelectedInfo.getTransactionTypeInfo().getTransTypeEnum().name()));
        transactionObject.setTransAppSelectedInfo(transAppSelectedInfo);
    }

    @Override
    public void onCardDetection() {
        logger.trace("PaymentFlowListener.onCardDetection()");
        // While a fallback is active the action asks for a swipe; otherwise it asks for any card
        // entry.
        callPublishProgressSendAction("Insira ou passe o cart\u00e3o...",
                fallbackController.isCurrentlyInFallback() ? Action.TRANSACTION_WAITING_SWIPE_CARD : Action.TRANSACTION_WAITING_CARD);
    }

    @Override
    public void onCardReTap() {
        logger.trace("PaymentFlowListener.onCardReTap()");
        callPublishProgressSendAction("Verifique o dispositivo móvel para instruções",
                Action.TRANSACTION_REQUIRES_CARDHOLDER_TO_CHECK_DEVICE);
    }

    @Override
    public void onCardDetected(boolean b) {
        logger.trace("PaymentFlowListener.onCardDetected()");
    }

    @Override
    public void onRemoveCard() {
        logger.trace("PaymentFlowListener.onRemoveCard()");
        callPublishProgressSendAction("Remova o cart\u00e3o", Action.TRANSACTION_REMOVE_CARD);
    }

    @Override
    public void onCardRemoved() {
        logger.trace("PaymentFlowListener.onCardRemoved()");
        callPublishProgressSendAction("Cart\u00e3o removido", Action.TRANSACTION_CARD_REMOVED);
    }

    /**
     * Answers the CVV request with null without prompting.
     */
    @Override
    public void onCvvInsertion() {
        logger.trace("PaymentFlowListener.onCvvInsertion()");
        paymentFC.setSelectedCvv(null);
    }

    /**
     * Records the remaining PIN tries for getRemainingPinTries and answers with a null layout
     * config; the offline and asterisk flags are not used.
     */
    @Override
    public void onInsertPassword(boolean isOfflinePinVerification, int tries, boolean supportCustomAsteriskPosition) {
        sendAction(Action.TRANSACTION_WAITING_PASSWORD);
        remainingPinTries = tries;
        logger.trace("PaymentFlowListener.onInsertPassword: (boolean isPinOffline, int remainingPinTries, boolean supportCustomAsteriskPosition)");
        paymentFC.setSelectedPinLayoutConfig(null);
    }

    public int getRemainingPinTries() {
        return remainingPinTries;
    }

    /**
     * QR code payments are not handled here; both QR callbacks do nothing.
     */
    @Override
    public void onPresentQRCode(BitmapWrapper bitmap, PaymentInfo paymentInfo) {
        // no op
    }


    @Override
    public void onRequestQRCode(long amount, TransTypeEnum transType, Installment installment) {
        // no op
    }

    /**
     * Copies card data from the flow into the transaction, saves it, obtains an online
     * authorization and returns it through paymentFC. Errors mark the transaction WITH_ERROR and
     * start a reversal; every path except the constraint error ends by persisting the final state.
     */
    @Override
    public void onOnlineProcessing(PaymentInfo paymentInfo) {
        logger.trace("PaymentFlowListener.onOnlineProcessing(PaymentInfo paymentInfo)");
        callPublishProgressSendAction("Enviando transa\u00e7\u00e3o...", Action.TRANSACTION_SENDING);
        try {
            transactionObject.setEntryMode(PalTransactionParser.INSTANCE.parseEntryModeFromPal(paymentInfo.getCardEntryMode().name()));
            transactionObject.setCardHolderName(paymentInfo.getCardHolderName());
            transactionObject.setCardHolderNumber(paymentInfo.getCardPan());
            transactionObject.setCardExpireDate(paymentInfo.getCardExpireDate());
            transactionObject.setCardSequenceNumber(paymentInfo.getCardSequenceNumber());
            transactionObject.setInstalmentType(PalTransactionParser.INSTANCE.parseInstallmentsTypeFromPal(paymentInfo.getInstallmentsType()));
            // Saved before authorization so card data is stored even when the request fails.
            transactionRepository.update(transactionObject);

            // Missing tracks become empty strings before parsing; element 3 of the parsed array is
            // taken as the service code.
            String[] tracks = new String[]{paymentInfo.getCardTrack1Data() != null ? paymentInfo.getCardTrack1Data() : "",
                    paymentInfo.getCardTrack2Data() != null ? paymentInfo.getCardTrack2Data() : "",
                    paymentInfo.getCardTrack3Data() != null ? paymentInfo.getCardTrack3Data() : ""};
            final String serviceCode = Utils.parseAndValidateTracks(tracks)[3];
            transactionObject.setServiceCode(serviceCode);

            // ICC data and the two TLV tags are stored only for contact or contactless chip reads;
            // other entry modes leave them unchanged.
            if (paymentInfo.getCardEntryMode() == CardInfo.CaptureModeEnum.ICC || paymentInfo.getCardEntryMode() == CardInfo.CaptureModeEnum.PICC) {
                transactionObject.setIccRelatedData(paymentInfo.getIccRelatedData());
                transactionObject.setCvm(SharedLibraryUtils.getTlvAsMap(paymentInfo.getIccRelatedData()).get("9F34"));
                transactionObject.setArcq(SharedLibraryUtils.getTlvAsMap(paymentInfo.getIccRelatedData()).get("9F26"));
            }
            // A chip card read while the controller is in fallback is flagged as a fallback
            // transaction.
            if (paymentInfo.isIccCard() && fallbackController.isCurrentlyInFallback()) {
                transactionObject.setFallbackTransaction(true);
            }
            // Card data has been read at this point, so any running fallback is ended and
            // mag-stripe fallback turned off.
            stopFallbackFlowIfNeeded();

            // The toggle picks the path: the auth module's PaymentApi when enabled, otherwise the
            // XML request in onlineProc.
            if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")) {
                // This local paymentProvider hides the field of the same name inside this block.
                BaseAuthProvider.Payment paymentProvider = new BaseAuthProvider.Payment(transactionObject);
                PaymentApiRequest paymentApiRequest = paymentProvider.fromPosDataToPaymentRequestMapper(clientAppVersionName, clientAppName, paymentInfo);
                PaymentApi paymentApi = PaymentApi.Companion.get();
                getStopWatch().startCount();
                paymentApi.authorize(paymentApiRequest, paymentProvider.getOnCompleteProvider(), paymentProvider.getOnErrorProvider(), paymentProvider.getOnAbortProvider());
                // Blocks until the auth module signals completion; the code below reads the
                // outcome only from transactionObject and getAuthThrowable.
                getDoneExecution().await();
                PaymentOnlineResult.PaymentOnlineResultBuilder builder = PaymentOnlineResult.builder();
                // Empty result code is the default for paths that set none.
                builder.resultCode("");

                // An unreachable host counts as a connectivity failure; a reversal runs before
                // FAILED is reported.
                if (paymentProvider.getAuthThrowable() instanceof UnknownHostException) {
                    errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
                    transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
                    executeReversalOnNewThread();
                    builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.FAILED);
                } else {
                    // A rejected transaction is reported as FAILED with no auth code or issuer
                    // scripts.
                    if (transactionObject.getTransactionStatus() == TransactionStatusEnum.REJECTED) {
                        builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.FAILED);
                    } else {
                        // Issuer scripts come from the transaction's ICC data; a technical-error
                        // status triggers a reversal before the status is mapped.
                        builder.issuerScripts(transactionObject.getIccRelatedData());
                        reverseTransactionIfTechnicalError();
                        builder.onlineResult(ExtAuthUtilKt.toOnlineResultEnum(transactionObject.getTransactionStatus()));
                        // The authorization code is sent only when the mapped result is not
                        // FAILED.
                        if (builder.getOnlineResult() != PaymentOnlineResult.OnlineResultEnum.FAILED) {
                            builder.authorizationCode(ExtAuthUtilKt.toPaymentOnlineResultAuthCode(transactionObject.getAuthorizationCode()));
                        }
                        builder.resultCode(transactionObject.getActionCode());
                    }
                }
                paymentFC.setPaymentOnlineResult(builder.build());

            } else {
                onlineProc(paymentInfo);
            }
        } catch (PalException palException) {
            errorsList.add(PalTransactionParser.INSTANCE.parsePalResultCodeToErrorsEnum(palException.getCode(),
                    palException.getCategoryCode()));
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            executeReversalOnNewThread();
            logger.error("onOnlineProcessing(PaymentInfo paymentInfo) - PalException: ", palException);
        } catch (SQLiteConstraintException e) {
            errorsList.add(ErrorsEnum.DATA_CONTAINER_CONSTRAINT_ERROR);
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            executeReversalOnNewThread();
            logger.error("onOnlineProcessing(PaymentInfo paymentInfo) - Exception: ", e);
            stopPaymentAndCallStoneCallback();
            return;
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR);
            throwableList.add(e);
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            executeReversalOnNewThread();
            logger.error("onOnlineProcessing(PaymentInfo paymentInfo) - Exception: ", e);
        }
        logger.debug("onOnlineProcessing(PaymentInfo paymentInfo) - finally: updates transaction with latest modifications");
        // The authorization record is written only for statuses mustPersistAuthorization accepts;
        // the plain update always runs.
        if (mustPersistAuthorization(transactionObject.getTransactionStatus())) {
            transactionRepository.authorize(transactionObject);
        }
        transactionRepository.update(transactionObject);
    }

    /**
     * Final result of the flow. Code 0 is success; a category accepted by shouldHandleFallback
     * goes to the fallback controller; any other code is either a transaction-level outcome or an
     * error. Every branch ends in updateTransactionObjectAndCallStoneCallback except a fallback
     * that starts without error, whose end comes through the listener methods.
     */
    @Override
    public void onResult(Result result) {
        int resultCode = result.getResultCode();
        int categoryCode = result.getCategoryCode();
        logger.trace("PaymentFlowListener.onResult: (Result result) \nresultCode - {}\ncategoryCode - {}\nmessage - {}", resultCode, categoryCode, result.getMessage());
        if (resultCode == 0) {
            success = true;
            // For SODEXO with capture set, capture runs while this thread waits up to 65000 ms; a
            // TECHNICAL_ERROR status afterwards turns the success into a connectivity error.
            if (transactionObject.getCardBrand() == CardBrandEnum.SODEXO && transactionObject.isCapture()) {
                captureTransactionOnNewThread();
                if (transactionObject.getTransactionStatus().equals(TransactionStatusEnum.TECHNICAL_ERROR)) {
                    success = false;
                    errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
                    transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
                    logger.logWarning(LoggerEventEnum.WARNING_PAY_INFO, transactionObject,
                                    errorsList, userModel, true);
                }
            }
            updateTransactionObjectAndCallStoneCallback();
        } else if (shouldHandleFallback(categoryCode)) {
            try {
                // Registered again because earlier fallback events remove this listener.
                fallbackController.setFallbackListener(this);
                // Retry is asked for only when the result message equals ICC or PICC.
                boolean shouldRetry = isAnIccTransaction(result) || isAnPiccTransaction(result);
                fallbackController.handleFallbackFlow(shouldRetry);
            } catch (FallbackController.InvalidCardModeException invalidCardModeException) {
                fallbackController.removeFallbackListener(this);
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_INVALID_CARD_MODE);
                updateTransactionObjectAndCallStoneCallback();
                logger.logWarning(LoggerEventEnum.WARNING_PAY_INFO, transactionObject,
                            errorsList, userModel, true);
            } catch (Exception palException) {
                fallbackController.removeFallbackListener(this);
                errorsList.add(ErrorsEnum.INTERNAL_ERROR);
                throwableList.add(palException);
                updateTransactionObjectAndCallStoneCallback();
                logger.logError(LoggerEventEnum.ERROR_PAY, LoggerEventEnum.ERROR_PAY_INFO, transactionObject, palException,
                        errorsList, userModel, true);
            }
        } else {
            // Codes PAL classes as transaction errors still count as a completed transaction:
            // success becomes true, and only -47 and -7 set their own status and trigger a
            // reversal.
            if (PalTransactionParser.INSTANCE.isPalResultCodeTransactionError(resultCode)) {
                executeReversalIfNeeded(resultCode);
                success = true;
                stopFallbackFlowIfNeeded();
                updateTransactionObjectAndCallStoneCallback();
            } else {
                // Any other code becomes an error: the transaction is marked WITH_ERROR and
                // reversed.
                ErrorsEnum errorsEnum = PalTransactionParser.INSTANCE.parsePalResultCodeToErrorsEnum(resultCode, categoryCode);
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
                executeReversalOnNewThread();
                errorsList.add(errorsEnum);
                // Records, with the amount, whether the mapped error was SWITCH_INTERFACE; the
                // call is made for every other error too, passing false.
                ContactlessSwitchInterfaceController.INSTANCE.markNewSwitchInterface(ErrorsEnum.SWITCH_INTERFACE.equals(errorsEnum), transactionObject.getAmount());
                stopFallbackFlowIfNeeded();
                logger.logWarning(LoggerEventEnum.WARNING_PAY_INFO, transactionObject, errorsList, userModel, true);
                updateTransactionObjectAndCallStoneCallback();
            }
        }
    }

    /**
     * Every fallback listener method first removes this provider from the controller, so later
     * fallback events no longer reach it.
     */
    @Override
    public void onFallbackControllerRun() {
        logger.trace("onFallbackControllerRun()");
        fallbackController.removeFallbackListener(this);
        errorsList.add(ErrorsEnum.CARD_READ_ERROR);
        updateTransactionObjectAndCallStoneCallback();
    }

    /**
     * Ends the attempt with CARD_READ_ERROR, just as onFallbackControllerRun does.
     */
    @Override
    public void retryTransaction() {
        logger.trace("retryTransaction()");
        fallbackController.removeFallbackListener(this);
        errorsList.add(ErrorsEnum.CARD_READ_ERROR);
        updateTransactionObjectAndCallStoneCallback();
    }

    /**
     * Enables magnetic-stripe reading on the provider and reports CARD_READ_ERROR plus
     * TRANSACTION_FALLBACK_STARTED, ending this attempt.
     */
    @Override
    public void onFallbackStart() {
        logger.trace("onFallbackStart()");
        fallbackController.removeFallbackListener(this);
        paymentProvider.enableMagStripeFallback(true);
        errorsList.add(ErrorsEnum.CARD_READ_ERROR);
        errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_STARTED);
        updateTransactionObjectAndCallStoneCallback();
    }

    /**
     * Only detaches; no error is recorded and no callback is sent.
     */
    @Override
    public void iccAttemptsTimeout() {
        logger.trace("iccAttemptsTimeout()");
        fallbackController.removeFallbackListener(this);
    }

    /**
     * Disables magnetic-stripe fallback and reports a fallback timeout.
     */
    @Override
    public void magAttemptsTimeout() {
        logger.trace("magAttemptsTimeout()");
        fallbackController.removeFallbackListener(this);
        errorsList.add(ErrorsEnum.CARD_READ_ERROR);
        errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_TIMEOUT);
        paymentProvider.enableMagStripeFallback(false);
        updateTransactionObjectAndCallStoneCallback();
    }

    /**
     * Reports first, then cancels card reading and stops the payment.
     */
    @Override
    public void fallbackFlowFinishedWithError() {
        logger.trace("fallbackFlowFinishedWithError()");
        fallbackController.removeFallbackListener(this);
        errorsList.add(ErrorsEnum.INTERNAL_ERROR);
        updateTransactionObjectAndCallStoneCallback();
        paymentProvider.cancelReadCard();
        paymentProvider.stopPayment();
    }

    /**
     * Does nothing unless the controller reports a fallback starting or started.
     */
    private void stopFallbackFlowIfNeeded() {
        if (fallbackController.fallbackStartingOrStarted()) {
            fallbackController.stopFallbackFlow();
            paymentProvider.enableMagStripeFallback(false);
        }
    }

    /**
     * Stops the flow before reporting, for failures after which the online step cannot go on.
     */
    private void stopPaymentAndCallStoneCallback() {
        paymentProvider.stopPayment();
        super.callStoneCallBack();
    }

    /**
     * A null result yields false instead of throwing.
     */
    private boolean isAnPiccTransaction(Result result) {
        return PICC.equals(result != null ? result.getMessage() : "");
    }

    private boolean isAnIccTransaction(Result result) {
        return ICC.equals(result != null ? result.getMessage() : "");
    }

    /**
     * Persists before reporting, so the row is written before the callback fires.
     */
    private void updateTransactionObjectAndCallStoneCallback() {
        updateTransactionObjectIfNeeded();
        callStoneCallBack();
    }

    /**
     * An idFromBase of 0 is treated as no stored row, and no update is attempted.
     */
    private void updateTransactionObjectIfNeeded() {
        if (transactionObject.getIdFromBase() != 0) {
            transactionRepository.update(transactionObject);
        }
    }

    /**
     * XML authorization path: builds and sends the request, copies response fields onto the
     * transaction and answers paymentFC on every normal return.
     */
    private void onlineProc(PaymentInfo paymentInfo) {
        AcceptorAuthorisationRequest acceptorAuthorisationRequest = posXmlBuilder.createAuthorisationRequest(clientAppName,
                clientAppVersionName, paymentInfo, transactionObject);
        // The initiator key is replaced by the id the builder put in the request, so stored and
        // sent ids match.
        transactionObject.setInitiatorTransactionKey(acceptorAuthorisationRequest.getData()
                .getAuthorisationRequest().getTransaction().getInitiatorTransactionIdentification());

        // A merchant short name on the transaction replaces the one in the built request.
        if (transactionObject.getShortName() != null) {
            acceptorAuthorisationRequest.getData().getAuthorisationRequest().getEnvironment()
                    .getMerchant().getIdentification().setShortName(transactionObject.getShortName());
        }

        String requestXml = XmlUtils.serializeObject(new Class[]{AcceptorAuthorisationRequest.class}, acceptorAuthorisationRequest);
        PaymentOnlineResult.PaymentOnlineResultBuilder builder = PaymentOnlineResult.builder();
        builder.resultCode("");
        AcceptorAuthorisationResponse acceptorAuthorisationResponse;
        try {
            acceptorAuthorisationResponse = makeAuthorizationRequest(requestXml, AcceptorAuthorisationResponse.class);
        } catch (IOException e) {
            errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            executeReversalOnNewThread();
            builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.FAILED);
            paymentFC.setPaymentOnlineResult(builder.build());

            return;
        }
        // Rejection sets REJECTED and FAILED, but processing goes on; when response data is
        // present, the status below replaces REJECTED.
        if (acceptorAuthorisationResponse.getAcceptorRejection() != null) {
            transactionObject.setTransactionStatus(TransactionStatusEnum.REJECTED);
            errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);
            builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.FAILED);
        }

        if (acceptorAuthorisationResponse.getData() == null) {
            builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.FAILED);
        } else {
            AuthorisationResponseData authorisationResponse = acceptorAuthorisationResponse.getData().getAuthorisationResponse();
            AuthorisationResultData authorisationResult = authorisationResponse.getTransactionResponse().getAuthorisationResult();
            ResponseToAuthorisationData responseToAuthorisation = authorisationResult.getResponseToAuthorisation();
            // An "N/A" authorization code is cleared to null before it is stored or sent.
            if (authorisationResult.AuthorisationCode != null && authorisationResult.AuthorisationCode.equals("N/A")) {
                authorisationResult.AuthorisationCode = null;
            }
            transactionObject.setTransactionReference(authorisationResponse.getTransaction().getTransactionIdentification().getTransactionReference());
            transactionObject.setActionCode(authorisationResult.getResponseToAuthorisation().getResponseReason());
            if (authorisationResponse.getTransactionResponse().getAction() != null) {
                // Only the first action's message is used.
                setMessageFromAuthorize(authorisationResponse.getTransactionResponse().getAction().get(0).getMessageToPresent().getMessageContent());
            }

            String data = authorisationResponse.getTransaction().getTransactionDetails().getIccRelatedData();
            transactionObject.setAcquirerTransactionKey(authorisationResponse.getTransaction().getAcquirerTransactionKey());
            // Issuer scripts are passed on only when the response carries ICC data.
            if (data != null) {
                builder.issuerScripts(data);
            }

            // The parsed status is set first so reverseTransactionIfTechnicalError and
            // getBalanceIfNeeded act on it; it is then reset to UNKNOWN and set again by the
            // switch. A response outside the four cases keeps UNKNOWN and gets no online result
            // from the switch.
            Pair<TransactionStatusEnum, String> transactionStatusEnumStringPair = TransactionParseUtil.getTransactionStatusAndCommandActionCode(responseToAuthorisation.getResponse(), responseToAuthorisation.getResponseReason());
            transactionObject.setTransactionStatus(transactionStatusEnumStringPair.getFirst());
            transactionObject.setCommandActionCode(transactionStatusEnumStringPair.getSecond());
            reverseTransactionIfTechnicalError();
            getBalanceIfNeeded(acceptorAuthorisationResponse);
            transactionObject.setTransactionStatus(TransactionStatusEnum.UNKNOWN);
            transactionObject.setAuthorizationCode(authorisationResult.AuthorisationCode);

            // PartialApproved and Approved both report APPROVED to the flow; only the stored
            // status differs. TechnicalError reports FAILED without an authorization code.
            switch (responseToAuthorisation.getResponse()) {
                case PartialApproved:
                    transactionObject.setTransactionStatus(TransactionStatusEnum.PARTIAL_APPROVED);
                    builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.APPROVED);
                    builder.authorizationCode(authorisationResult.AuthorisationCode);
                    builder.resultCode(responseToAuthorisation.ResponseReason);
                    break;
                case Approved:
                    transactionObject.setTransactionStatus(TransactionStatusEnum.APPROVED);
                    builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.APPROVED);
                    builder.authorizationCode(authorisationResult.AuthorisationCode);
                    builder.resultCode(responseToAuthorisation.ResponseReason);
                    break;
                case Declined:
                    transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED);
                    builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.DENIED);
                    builder.authorizationCode(authorisationResult.AuthorisationCode);
                    builder.resultCode(responseToAuthorisation.ResponseReason);
                    break;
                case TechnicalError:
                    transactionObject.setTransactionStatus(TransactionStatusEnum.TECHNICAL_ERROR);
                    builder.onlineResult(PaymentOnlineResult.OnlineResultEnum.FAILED);
                    builder.resultCode(responseToAuthorisation.ResponseReason);
                    break;
            }
        }

        paymentFC.setPaymentOnlineResult(builder.build());
    }

    private void populateTransactionTypeOptions(List<CandidateAppInfo> candidateAppInfoList) {
        for (CandidateAppInfo item : candidateAppInfoList) {
            transactionTypeOptions.add(item.getAppLabel());
        }
    }

    /**
     * Assigns the inherited start, success and error callbacks; each one only logs events.
     */
    private void handleProviderCallback() {
        handleProviderStartCallback();
        handleProviderSuccessCallback();
        handleProviderErrorCallback();
    }

    private void handleProviderSuccessCallback() {
        onSuccessCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendEventsOnSuccessCallback();
                return null;
            }
        };
    }

    private void handleProviderStartCallback() {
        onStartCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendEventsOnStartCallback();
                return null;
            }
        };
    }

    private void handleProviderErrorCallback() {
        onErrorCallback = new Function1<List<ErrorsEnum>, Unit>() {
            @Override
            public Unit invoke(List<ErrorsEnum> errorsEnums) {
                sendEventsOnErrorCallback();
                return null;
            }
        };
    }

    /**
     * Logs EVENT_PAY_OK and closes the EVENT_ATTEMPT_PAY event that sendEventsOnStartCallback
     * opened.
     */
    private void sendEventsOnSuccessCallback() {
        logger.logInfo(LoggerEventEnum.EVENT_PAY_OK, null, transactionObject, errorsList,
                userModel, true);
        ExtStoneLogger.endEvent(logger, LoggerEventEnum.EVENT_ATTEMPT_PAY, null, transactionObject,
                errorsList, userModel, true);
    }

    private void sendEventsOnStartCallback() {
        logger.logInfo(LoggerEventEnum.EVENT_ATTEMPT_PAY, null, transactionObject, errorsList,
                userModel, true, true);
    }

    /**
     * Same as the success path but with ERROR_PAY; the error list given to the callback is ignored
     * and errorsList is logged instead.
     */
    private void sendEventsOnErrorCallback() {
        logger.logInfo(LoggerEventEnum.ERROR_PAY, null, transactionObject, errorsList,
                userModel, true);
        ExtStoneLogger.endEvent(logger, LoggerEventEnum.EVENT_ATTEMPT_PAY, null, transactionObject,
                errorsList, userModel, true);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getTransactionTypeOptions() {
        return transactionTypeOptions;
    }

    /**
     * Sends the chosen index to the flow and releases onTransAppSelection; a null index is sent as
     * -202.
     */
    public void setTransactionTypeSelected(Integer index) {
        paymentFC.setSelectedAppIndex(index == null ? -202 : index);
        conditionVariable.open();
    }

    @Override
    public void abortPayment() {
        // Cancels the background task, then card reading; paymentProvider exists only once
        // doInBackground has fetched it.
        cancel(true);
        paymentProvider.cancelReadCard();
    }

    /**
     * Runs captureTransaction on a new thread while the caller blocks up to 65000 ms; the finally
     * block reopens the gate even when capture fails. A failure marks TECHNICAL_ERROR, which
     * onResult checks afterwards.
     */
    private void captureTransactionOnNewThread() {
        logger.trace("captureTransactionOnNewThread()");
        // Closed first so the block below waits for this capture and not an earlier open.
        conditionVariable.close();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    captureTransaction();
                } catch (IOException | InterruptedException e) {
                    transactionObject.setTransactionStatus(TransactionStatusEnum.TECHNICAL_ERROR);
                    logger.logError(LoggerEventEnum.ERROR_PAY, LoggerEventEnum.ERROR_PAY_INFO, transactionObject, e, errorsList,
                                userModel, true);
                    e.printStackTrace();
                } finally {
                    conditionVariable.open();
                }
            }
        }).start();
        conditionVariable.block(CAPTURE_TIMEOUT);
    }

    /**
     * Same pattern as capture: reverseTransaction runs on its own thread while the caller waits up
     * to 65000 ms, and the gate opens once reverseTransaction returns normally.
     */
    protected void executeReversalOnNewThread() {
        logger.trace("executeReversalOnNewThread()");
        conditionVariable.close();
        new Thread(new Runnable() {
            @Override
            public void run() {
                reverseTransaction();
                conditionVariable.open();
            }
        }).start();
        conditionVariable.block(REVERSAL_TIMEOUT);
    }

    /**
     * Only codes -47 and -7 set a status, WITH_ERROR and DECLINED_BY_CARD, and start a reversal;
     * other codes leave the transaction unchanged.
     */
    private void executeReversalIfNeeded(int resultCode) {
        boolean shouldReverse = false;
        switch (resultCode) {
            case -47:
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
                shouldReverse = true;
                break;
            case -7:
                transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
                shouldReverse = true;
                break;
        }
        if (shouldReverse) {
            executeReversalOnNewThread();
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void reverseTransactionIfTechnicalError() {
        super.reverseTransactionIfTechnicalError();
    }

    private void logError(Exception exception) {
        logger.logError(LoggerEventEnum.ERROR_PAY, LoggerEventEnum.ERROR_PAY_INFO, transactionObject, exception, errorsList,
                userModel, true);
    }

    /**
     * Both getters return the live objects, so changes made by callers affect what is reported.
     */
    protected List<ErrorsEnum> getErrorsList() {
        return errorsList;
    }

    protected TransactionObject getTransactionObject() {
        return transactionObject;
    }

    /**
     * Only these two category codes send a result into the fallback branch of onResult.
     */
    private boolean shouldHandleFallback(int categoryCode) {
        return categoryCode == -40 ||
                categoryCode == -32;
    }

}
