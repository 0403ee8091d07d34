/*
 * Runs one card payment against a connected pinpad and records it. doInBackground opens the device
 * and reads the card, may ask for a CVV, then runs the chip or PIN command. It sends the
 * authorisation either through PaymentApi or as a serialized XML request, finishes the chip flow
 * and shows a closing message on the pinpad. Pinpad steps go through one CommandController, and
 * failures add ErrorsEnum entries to errorsList before a catch sets the transaction status. The
 * record is created first and updated in a finally block, while the CVV dialog hands its result
 * back to the blocked worker through wait/notify on this instance.
 */
package stone.providers;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteConstraintException;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.sdk.android.auth.payment.domain.PaymentApi;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import stone.application.enums.Acquirer;
import stone.application.enums.Action;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.PinpadFeedback;
import stone.application.enums.TransactionStatusEnum;
import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationResponse;
import stone.application.xml.classes.ResponseToAuthorisationData;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.controllers.CommandController;
import stone.controllers.FallbackController;
import stone.controllers.FallbackControllerImpl;
import stone.controllers.LoadTablesController;
import stone.database.pinpad.PinpadDAO;
import stone.database.transaction.TransactionObject;
import stone.exception.CardReadTimeoutException;
import stone.exception.CommandResponseException;
import stone.exception.DeniedOnGocException;
import stone.exception.DeviceConnectionAbortedException;
import stone.exception.ValidationException;
import stone.logger.LoggerEventEnum;
import stone.logger.StoneLogger;
import stone.providers.commands.PasswordListenerInterface;
import stone.providers.commands.fnc.FncRequestCommand;
import stone.providers.commands.fnc.FncResponseCommand;
import stone.providers.commands.gcr.GcrResponseCommand;
import stone.providers.commands.gdu.GduResponseCommand;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.gpn.GpnEntry;
import stone.providers.commands.gpn.GpnResponseCommand;
import stone.providers.model.auth.payment.PaymentApiRequest;
import stone.user.UserModel;
import stone.utils.FeatureTogglesFromSDK;
import stone.utils.GlobalInformations;
import stone.utils.PinpadObject;
import stone.utils.SharedLibraryUtils;
import stone.utils.Stone;
import stone.utils.TransactionParseUtil;
import stone.utils.XmlUtils;
import stone.utils.extensions.ExtGcrResponseCommandKt;
import stone.utils.extensions.ExtGocResponseCommandKt;
import stone.utils.extensions.ExtStatusCommandKt;
import stone.utils.pal.PaymentFlowWrapper;

/**
 * Implements PasswordListenerInterface because the GOC and GPN calls pass this instance to the
 * controller, which lets them call showProgress while the pinpad waits for a PIN.
 */
public final class TransactionProvider extends BaseTransactionProvider implements PasswordListenerInterface {

    private static StoneLogger logger = StoneLogger.getLogger("TransactionProvider");

    private final CommandController commandController;
    /**
     * Card-read result from GCR, set once in doInBackground. isRequiredPin, callGpnCommand and
     * callGocCommand read it, so they may only run after the card has been read.
     */
    private GcrResponseCommand gcrResponseCommand;
    /**
     * One builder is created in the constructor and reused each time onProgressUpdate shows the
     * CVV dialog.
     */
    private AlertDialog.Builder alertDialogBuilder;
    private XmlBuilder xmlBuilder;
    private PinpadObject pinpadObject;
    /**
     * Result of the brand lookup. appendTags1 iterates its extra tags, so it must be set before
     * any GOC call, or any FNC call that carries issuer data.
     */
    private BrandData brandData;
    /**
     * Last text chosen for the pinpad display. The success and error logging callbacks also pass
     * it to the logger, so it stays null if the flow fails before a message is picked.
     */
    private String feedbackMessage = null;
    private PaymentFlowWrapper paymentFlowWrapper = PaymentFlowWrapper.getInstance();
    /**
     * Shared singleton; its fallback state carries over between transactions and decides whether a
     * stripe read on a chip card is accepted.
     */
    private FallbackController fallbackController = FallbackControllerImpl.getInstance();
    /**
     * Stays null unless the card was read by chip. doInBackground and the connectivity-error path
     * use null to mean there is no chip flow to finish with FNC.
     */
    private GocResponseCommand gocResponseCommand = null;
    /**
     * Filled first from the GEN reply, then replaced by the decrypted EMV data returned by GOC.
     * For chip cards, the later tag lookups therefore read the GOC data.
     */
    private Map<String, String> tlvDataMap = null;

    /**
     * The CVV dialog listeners set this and the worker reads it under this object's monitor. It
     * becomes true on any close of the dialog, whether by confirm or by dismiss.
     */
    private boolean cvvPromptDone;
    /**
     * True only when the dialog closed without the positive button having set cvvPromptDone first.
     */
    private boolean dismissedCvvPrompt;

    /**
     * Marker passed through publishProgress so that onProgressUpdate can tell the CVV request
     * apart from ordinary status text.
     */
    private final String CCV_PROMPT = "CVV_PROMPT";

    /**
     * Stores the pinpad name on the transaction and builds a command controller bound to that
     * pinpad. It then installs the start, success and error logging callbacks before reading the
     * client app info.
     */
    public TransactionProvider(Context context, TransactionObject transactionObject, UserModel userModel,
                               PinpadObject pinpadObject) {
        // The base class receives the transaction and user first, so transactionObject is already
        // available on the next line.
        super(context, transactionObject, userModel);
        alertDialogBuilder = new AlertDialog.Builder(context);
        this.pinpadObject = pinpadObject;
        transactionObject.setPinpadUsed(pinpadObject.getName());
        xmlBuilder = new XmlBuilder();
        commandController = new CommandController(pinpadObject);
        cvvPromptDone = false;
        handleProviderCallback();
        setClientAppInfo(context);
    }

    /**
     * Modes sent to GCR for a read without contact. sendGcrCommand replaces the mode with 0 when
     * it asks for a contact read.
     */
    private static final int TYPE_CREDIT = 1;
    private static final int TYPE_DEBIT = 2;
    private static final int TYPE_VOUCHER = 3;

    /**
     * Default pinpad display texts for each feedback kind. The setters below overwrite entries in
     * this same map, and a lookup for a key that is not present returns null.
     */
    private Map<PinpadFeedback, String> pinpadFeedbackMessages = new HashMap<PinpadFeedback, String>() {{
        put(PinpadFeedback.DENIED, "TRANSAC NEGADA");
        put(PinpadFeedback.PROCESSING, "PROCESSANDO...");
        put(PinpadFeedback.APPROVED, "TRANSAC APROVADA");
        put(PinpadFeedback.CARD_WITH_PROBLEMS, "ICC COM PROBLEMAS");
        put(PinpadFeedback.DENIED_BY_NET, "TRANSAC NEGADA PELA REDE");
        put(PinpadFeedback.CARD_INVALIDATED, "CARTAO INVALIDO");
        put(PinpadFeedback.DENIED_BY_CARD, "TRANSAC NEGADA PELO CARTAO");
        put(PinpadFeedback.COMMUNICATION_ERROR, "ERRO DE COMUNICACAO");
        put(PinpadFeedback.AWAIT_CARD, "APROXIME, INSIRA OU PASSE CARTAO");
        put(PinpadFeedback.CARD_BLOCKED, "CARTAO BLOQUEADO");
        put(PinpadFeedback.CARD_READ_OK_REMOVE_CARD, "AGUARDE...");
    }};


    /**
     * Treats the value as cents: 12345 parses to 12345.0 and is divided by 100 to give 123.45.
     * That number is formatted with '.' for grouping and ',' for decimals and no currency symbol,
     * so the digits read 123,45. Any spacing or sign placement still comes from the default
     * locale's currency pattern. A null argument throws at toString.
     */
    public static String getValue(Long value) {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        symbols.setGroupingSeparator('.');
        symbols.setMonetaryDecimalSeparator(',');
        ((DecimalFormat) nf).setDecimalFormatSymbols(symbols);
        String valueToFormat = value.toString();
        Double total = Double.parseDouble(valueToFormat);
        total /= 100;
        return nf.format(total);
    }

    /**
     * Returns success, which is true when a final card result was reached, including a decline by
     * GOC. Every path after the record is created ends in the finally block that persists the
     * record.
     */
    @Override
    protected Object doInBackground(final Object[] params) {
        logger.trace("doInBackground()");

        // If the base checks fail, the method stops before any record or pinpad command exists and
        // only marks the object WITH_ERROR.
        if (!(Boolean) super.doInBackground(params)) {
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            logger.trace("doInBackground = {}", success);
            return success;
        }

        // Set only when the database rejects the record; the finally block then skips writing,
        // because the row was never stored.
        boolean constraintErrorOccurred = false;


        try {
            // Keeps a key supplied by the caller and generates one only when it is null or empty.
            if (transactionObject.getInitiatorTransactionKey() == null || transactionObject.getInitiatorTransactionKey().isEmpty()) {
                transactionObject.setInitiatorTransactionKey(XmlBuilder.Companion.initrTxIdGenerator());
            }
            // Creates the row before talking to the pinpad, so later failures still have a record
            // to update in the finally block.
            transactionObject.setIdFromBase(transactionRepository.create(transactionObject));
            commandController.sendOpnCommand();
            // The worker blocks on the card read, so the waiting text and action are published
            // before validation and GCR.
            publishProgress("Aguardando o cartão..");
            // Send transaction start action.
            sendAction(Action.TRANSACTION_WAITING_CARD);
            runInternalsValidations();
            getPinpadAcquirer();
            // Communicate with pinpad abstraction.
            boolean isContact = true;
            // Only pinpads with contactless support show the await-card text and send CKE. The CKE
            // reply decides the interface, and any other pinpad always reads by contact.
            if (pinpadObject.isCtlsSupport()) {
                commandController.sendDspCommand(pinpadFeedbackMessages.get(PinpadFeedback.AWAIT_CARD));
                isContact = !commandController.sendCkeCommand().isCtls();
            }
            // Starts the read with the contactless error counter at 0; sendGcrCommand recurses on
            // several statuses and may return a read from another interface.
            this.gcrResponseCommand = this.sendGcrCommand(isContact, true, 0);

            // Check Card decrypted pan.
            String pan = ExtGcrResponseCommandKt.getDecryptedPanCard(this.gcrResponseCommand);
            // An empty or missing PAN stops the flow with CARD_READ_ERROR. success is still false
            // here, and the finally block updates the stored record.
            if (pan == null || pan.isEmpty()) {
                logError(new Exception("Can't read card info."));
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                logger.trace("doInBackground = {}", success);
                return success;
            }

            String tlvResponseString = null;
            // GEN is sent only for chip reads, so tlvResponseString stays null for other entry
            // modes, which then use the PAN-only brand lookup.
            if (this.gcrResponseCommand.getEntryMode() == EntryMode.CHIP_N_PIN) {
                tlvResponseString = commandController.sendGenCommand("84");
            }
            // Chip reads record the AID from the "84" entry and the trimmed application label,
            // then look up the brand from both the AID and the space-free PAN.
            if (tlvResponseString != null) {
                tlvDataMap = getTlvData(tlvResponseString);
                transactionObject.setAid(tlvDataMap.get("84"));
                transactionObject.setAppLabel(gcrResponseCommand.getApplicationLabel().trim());
                brandData = this.paymentFlowWrapper.getCardBrand(transactionObject.getAid(), pan.replace(" ", ""));
            } else {
                brandData = this.paymentFlowWrapper.getCardBrandByPan(pan.replace(" ", ""));
            }

            CardBrandEnum cardBrandEnum;
            // valueOf throws for a brand name with no matching constant, or a null one. Both
            // cases, and any Error, fall back to UNKNOWN so the payment continues.
            try {
                cardBrandEnum = CardBrandEnum.valueOf(brandData.getBrandName());
            } catch (Exception ex) {
                logError(ex);
                cardBrandEnum = CardBrandEnum.UNKNOWN;
            } catch (Throwable e) {
                logger.error("doInBackground: ", e);
                cardBrandEnum = CardBrandEnum.UNKNOWN;
            }
            transactionObject.setCardBrand(cardBrandEnum);
            // Picks the candidate application whose transaction type matches this transaction. A
            // null result means no CVV prompt.
            CandidateAppInfo selectedAid =
                    getApplicationInfo(transactionObject.getTypeOfTransaction().name(), brandData.getCandidateAppInfoList());

            // Publishes the CVV marker and blocks on this object's monitor until a dialog listener
            // sets cvvPromptDone and calls notify. The while loop re-checks the flag, so a
            // spurious wakeup does not end the wait early.
            if (selectedApplicationRequiresCVV(selectedAid)) {
                publishProgress(CCV_PROMPT);
                synchronized (TransactionProvider.this) {
                    while (!cvvPromptDone) {
                        try {
                            TransactionProvider.this.wait(); // Wait for the listener to respond
                        } catch (InterruptedException ex) {
                            throw new Exception("Couldn't capture Card CVV.");
                        }
                    }

                    // Closing the dialog without confirming aborts the payment the same way.
                    if (dismissedCvvPrompt)
                        throw new Exception("Card CVV capture cancelled or with error.");
                }
            }

            GpnResponseCommand gpnResponseCommand = null;

            // Chip reads run GOC. Stripe reads may run GPN instead, and other entry modes run
            // neither, so both responses can stay null.
            if (this.gcrResponseCommand.getEntryMode() == EntryMode.CHIP_N_PIN) {
                this.gocResponseCommand = callGocCommand(Long.parseLong(this.transactionObject.getAmount()));
            } else if (this.gcrResponseCommand.getEntryMode() == EntryMode.MAGNETIC_STRIPE) {
                // A stripe read on a card that has a chip is accepted only while the fallback
                // controller is in fallback. The transaction is then flagged as fallback and the
                // fallback flow is stopped; otherwise the payment aborts with
                // PASS_TARGE_WITH_CHIP.
                if (this.gcrResponseCommand.isAnIccCard()) {
                    if (fallbackController.isCurrentlyInFallback()) {
                        transactionObject.setFallbackTransaction(true);
                        stopFallbackFlowIfNeeded();
                    } else {
                        errorsList.add(ErrorsEnum.PASS_TARGE_WITH_CHIP);
                        throw new CommandResponseException("User is trying to pass stripe on a card that has chip");
                    }
                }
                // PIN is requested when the card read asks for one, or when the brand forces it.
                if (isPinRequired()) {
                    gpnResponseCommand = this.callGpnCommand(Long.parseLong(this.transactionObject.getAmount()));
                }
            }

            transactionObject.setServiceCode(gcrResponseCommand.getServiceCode());
            transactionObject.setEntryMode(gcrResponseCommand.getEntryMode());
            // Replaces the id stored at creation with the repository's last transaction id.
            transactionObject.setIdFromBase(transactionRepository.getLastTransactionId());
            transactionObject.setCardHolderNumber(pan);
            transactionObject.setTime(Stone.FORMAT_HOUR.format(new Date()));
            transactionObject.setDate(Stone.FORMAT_DATE.format(new Date()));
            transactionObject.setCardHolderName(this.gcrResponseCommand.getCardHolderName());

            // The decrypted EMV data from GOC supplies CVM and ARQC values. A GOC decision of
            // DENIED_TRANSACTION jumps to the DeniedOnGocException handler, which counts as
            // success with DECLINED_BY_CARD.
            if (gocResponseCommand != null) {
                String emvData = ExtGocResponseCommandKt.getDecryptedEmvData(gocResponseCommand);
                tlvDataMap = getTlvData(emvData);
                transactionObject.setCvm(tlvDataMap.get("9F34"));
                transactionObject.setArcq(tlvDataMap.get("9F26"));
                if (gocResponseCommand.getDecision() == GocResponseCommand.Decision.DENIED_TRANSACTION.getValue()) {
                    throw new DeniedOnGocException();
                }
            }

            // Stores the card data before authorisation, so the record reflects the read even if
            // the request fails.
            publishProgress("Enviando transação, por favor, aguarde..");
            // Send transaction sending action.
            sendAction(Action.TRANSACTION_SENDING);
            callPublishProgressSendAction("Enviando transação, por favor, aguarde...", Action.TRANSACTION_SENDING);
            transactionRepository.update(transactionObject);
            // With the "sdk-integration-with-auth-module" toggle on, PaymentApi authorises from
            // the pinpad responses. The worker blocks on getDoneExecution until a completion,
            // error or abort provider fires, and any stored throwable is rethrown into the catches
            // below.
            if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")) {
                transactionObject.setInstalmentType(getInstalmentTypeFromTransaction());
                BaseAuthProvider.Payment payment = new BaseAuthProvider.Payment(transactionObject);
                PaymentApiRequest paymentApiRequest = payment.fromPinpadDataToPaymentApiRequestMapper(
                        clientAppVersionName,
                        clientAppName,
                        pinpadObject,
                        gcrResponseCommand,
                        gocResponseCommand,
                        gpnResponseCommand
                );
                PaymentApi paymentApi = PaymentApi.Companion.get();
                getStopWatch().startCount();
                paymentApi.authorize(
                        paymentApiRequest,
                        payment.getOnCompleteProvider(),
                        payment.getOnErrorProvider(),
                        payment.getOnAbortProvider()
                );
                getDoneExecution().await();
                if (payment.getAuthThrowable() != null)
                    throw payment.getAuthThrowable();
            } else {
                // The XML path builds the request from the command responses. It copies the
                // instalment type and initiator key that the request actually uses back onto the
                // transaction, so the stored values match what was sent.
                AcceptorAuthorisationRequest authorizationRequest =
                        xmlBuilder.createAuthorisationRequest(clientAppName, clientAppVersionName, gcrResponseCommand,
                                gocResponseCommand, gpnResponseCommand, transactionObject, pinpadObject);

                transactionObject.setInstalmentType(
                        authorizationRequest.getData().AuthorisationRequest.transaction.transactionDetails.recurringTransaction.instalmentType
                );
                transactionObject.setInitiatorTransactionKey(
                        authorizationRequest.getData().AuthorisationRequest.transaction.initiatorTransactionIdentification
                );

                // A short name set on the transaction overrides the merchant short name in the
                // request.
                if (transactionObject.getShortName() != null) {
                    authorizationRequest.getData().AuthorisationRequest.environment.merchant.identification.shortName =
                            transactionObject.getShortName();
                }

                // For this brand, a capture request is sent with capture disabled; the capture
                // itself happens later through captureTransaction when the card approves at FNC.
                if (transactionObject.getCardBrand() == CardBrandEnum.SODEXO && transactionObject.isCapture()) {
                    authorizationRequest.getData().AuthorisationRequest.transaction.transactionCapture = false;
                }

                AcceptorAuthorisationResponse authorizationResponse = makeAuthorizationRequest(
                        XmlUtils.serializeObject(new Class[]{AcceptorAuthorisationRequest.class}, authorizationRequest),
                        AcceptorAuthorisationResponse.class
                );

                // An acceptor rejection sets REJECTED, but the generic Exception catch leaves it
                // because success is still false and only WITH_ERROR overwrite is skipped
                // otherwise; status stays REJECTED only until that catch runs.
                if (authorizationResponse.getAcceptorRejection() != null) {
                    transactionObject.setTransactionStatus(TransactionStatusEnum.REJECTED);
                    errorsList.add(ErrorsEnum.ACCEPTOR_REJECTION);
                    throw new Exception("Transaction rejected");
                }

                // Only the first action's message content is passed on when the response contains
                // actions.
                if (authorizationResponse.getData().getAuthorisationResponse().getTransactionResponse().getAction() != null) {
                    setMessageFromAuthorize(authorizationResponse.getData().
                            getAuthorisationResponse().
                            getTransactionResponse().
                            getAction().get(0).
                            getMessageToPresent().
                            getMessageContent());
                }

                transactionObject.setAcquirerTransactionKey(
                        authorizationResponse.getData().AuthorisationResponse.transaction.acquirerTransactionKey
                );

                transactionObject.setAuthorizationCode(authorizationResponse.getData().AuthorisationResponse.transactionResponse.authorisationResult.AuthorisationCode);
                transactionObject.setIccRelatedData(authorizationResponse.getData().AuthorisationResponse.transaction.transactionDetails.iccRelatedData);
                transactionObject.setTransactionReference(authorizationResponse.getData().AuthorisationResponse.transaction.transactionIdentification.transactionReference);
                transactionObject.setActionCode(authorizationResponse.getData().AuthorisationResponse.transactionResponse.authorisationResult.responseToAuthorisation.getResponseReason());
                ResponseToAuthorisationData responseToAuthorisationData = authorizationResponse.getData().AuthorisationResponse.transactionResponse.authorisationResult.responseToAuthorisation;
                // The response and response reason map to a status and a command action code; FNC
                // later sends that action code to the pinpad.
                final Pair<TransactionStatusEnum, String> statusAndCommandActionCode =
                        TransactionParseUtil.getTransactionStatusAndCommandActionCode(
                                responseToAuthorisationData.getResponse(),
                                responseToAuthorisationData.getResponseReason()
                        );
                transactionObject.setTransactionStatus(statusAndCommandActionCode.getFirst());
                transactionObject.setCommandActionCode(statusAndCommandActionCode.getSecond());
                getBalanceIfNeeded(authorizationResponse);
            }

            // Only when GOC asked for online authorisation does the result depend on the response:
            // a technical error or issuer timeout reports FAIL to the card. In every other case
            // FNC is told the authoriser answered.
            boolean transactionSucceedingInAuth = isAnIccTransactionAndNeededToGoOnline(gocResponseCommand) ?
                    !isTransactionStatusTechnicalError() && !isIssuerTimeout() : true;

            // FNC is sent for chip transactions only, carrying the issuer data returned in
            // iccRelatedData.
            if (gocResponseCommand != null) {
                FncResponseCommand fncResponseCommand =
                        this.callFncCommand(transactionObject.getIccRelatedData(), transactionSucceedingInAuth);
                // A null FNC reply picks a message from the command action code, records
                // ERROR_RESPONSE_COMMAND and aborts.
                if (fncResponseCommand == null) {
                    if (!transactionObject.getCommandActionCode().equals("00") &&
                            !transactionObject.getCommandActionCode().equals("10")) {
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                    } else {
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                    }
                    errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND);
                    throw new Exception("Your FNC response is null");
                }

                // When FNC itself fails, the card has refused: the status becomes
                // DECLINED_BY_CARD, the authorisation is reversed, and statuses 67 and 68 get
                // their own pinpad text. The removal message is shown before throwing.
                if (!fncResponseCommand.sucessInRequest()) {
                    transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
                    reverseTransaction();
                    switch (fncResponseCommand.getStatus()) {
                        case 67:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.CARD_INVALIDATED);
                            break;
                        case 68:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.CARD_WITH_PROBLEMS);
                            break;
                        default:
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
                            break;
                    }
                    callRmcCommand(feedbackMessage);
                    throw new CommandResponseException(
                            "You got error: " + fncResponseCommand.getStatus() +
                                    " in your request. Check the documentation for more details."
                    );
                }

                // Decisions 0, 1 and 2 each pick a message. Any other value leaves feedbackMessage
                // unchanged, so it may still be null when RMC is sent.
                switch (fncResponseCommand.getDecision()) {
                    case 0:
                        // The brand and capture case that disabled capture in the XML request
                        // captures now. The message then depends on the status that capture
                        // leaves.
                        if (transactionObject.getCardBrand() == CardBrandEnum.SODEXO &&
                                transactionObject.isCapture()) {
                            captureTransaction();
                            if (transactionObject.getTransactionStatus() == TransactionStatusEnum.APPROVED) {
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                            } else {
                                feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);
                            }

                        } else {
                            feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                        }
                        break;
                    case 1:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
                        // The card declined after the network approved, so the authorisation is
                        // reversed.
                        transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
                        reverseTransaction();
                        break;
                    case 2:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);
                        break;
                }

            } else {
                // Without GOC, the message follows the authorisation status alone; every status
                // except APPROVED and PARTIAL_APPROVED shows the denied text.
                switch (transactionObject.getTransactionStatus()) {
                    case APPROVED:
                    case PARTIAL_APPROVED:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
                        break;
                    case DECLINED:
                    case TECHNICAL_ERROR:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                        break;
                    default:
                        feedbackMessage = pinpadFeedbackMessages.get(PinpadFeedback.DENIED);
                        break;
                }
            }

            // For this brand, chip reads store the CNE from the GOC EMV data in tlvDataMap; other
            // entry modes leave it unset.
            if (this.transactionObject.getCardBrand() == CardBrandEnum.TICKET) {
                if (this.transactionObject.getEntryMode() == EntryMode.CHIP_N_PIN) {
                    this.transactionObject.setCne(tlvDataMap.get("9F0B"));
                }
            }

            // success is set before CLO and RMC, so a later failure of those commands cannot
            // overwrite the final status with WITH_ERROR in the generic catches.
            success = true;
            commandController.sendCloCommand();
            callRmcCommand(feedbackMessage);

        } catch (DeviceConnectionAbortedException e) {
            // Pinpad disconnects and card-read timeouts only record an error, and the status keeps
            // whatever value it had.
            logger.error("doInBackground: catch (DeviceConnectionAbortedException e)", e);
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
        } catch (final CardReadTimeoutException e) {
            logger.error("doInBackground: catch (CardReadTimeoutException e)", e);
            errorsList.add(ErrorsEnum.CARD_READ_TIMEOUT_ERROR);
        } catch (UnknownHostException e) {
            // A missing host marks the payment WITH_ERROR with CONNECTIVITY_ERROR. If the card was
            // waiting for online authorisation, FNC still runs with a failed-communication status
            // so the card can finish its flow.
            logger.error("doInBackground: catch (UnknownHostException e)", e);
            logError(e);
            errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR);
            transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            try {
                handleConnectivityErrorFlowEnd(gocResponseCommand);
            } catch (DeviceConnectionAbortedException e1) {
                logError(e);
                errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            } catch (CardReadTimeoutException e1) {
                logError(e);
                errorsList.add(ErrorsEnum.CARD_READ_TIMEOUT_ERROR);
            }
        } catch (final DeniedOnGocException e) {
            // A denial by the card at GOC is a completed result: success is true, the status is
            // DECLINED_BY_CARD and the denial text is shown on removal.
            success = true;
            transactionObject.setTransactionStatus(TransactionStatusEnum.DECLINED_BY_CARD);
            logError(e);
            try {
                callRmcCommand(pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD));
            } catch (DeviceConnectionAbortedException e1) {
                logError(e);
                errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            } catch (CardReadTimeoutException e1) {
                logError(e);
                errorsList.add(ErrorsEnum.CARD_READ_TIMEOUT_ERROR);
            }
        } catch (final SQLiteConstraintException e) {
            // The database refused the row, so the finally block skips both authorize and update.
            logError(e);
            constraintErrorOccurred = true;
            errorsList.add(ErrorsEnum.DATA_CONTAINER_CONSTRAINT_ERROR);
        } catch (final Exception e) {
            // Failures after success was set keep their status; earlier ones become WITH_ERROR.
            if (!success) {
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            }
            logError(e);
        } catch (final Throwable e) {
            if (!success) {
                transactionObject.setTransactionStatus(TransactionStatusEnum.WITH_ERROR);
            }
            logger.error("doInBackground: ", e);
        } finally {
            // Unless creation failed, the record is always updated, and authorize is written first
            // when the final status requires it.
            if (!constraintErrorOccurred) {
                if (mustPersistAuthorization(transactionObject.getTransactionStatus())) {
                    transactionRepository.authorize(transactionObject);
                }
                transactionRepository.update(transactionObject);
            }
        }
        logger.trace("doInBackground = {}", success);
        return success;
    }

    /**
     * Logs under the payment error events together with the transaction, the accumulated errors
     * and the user.
     */
    private void logError(Exception e) {
        logger.logError(LoggerEventEnum.ERROR_PAY, LoggerEventEnum.ERROR_PAY_INFO, transactionObject, e, errorsList,
                userModel, false);
    }

    /**
     * Interest takes priority over count. For example, 3 instalments without interest gives
     * Merchant, while 1 instalment or a count of 0 gives None.
     */
    private InstalmentTypeEnum getInstalmentTypeFromTransaction() {
        if (this.transactionObject.getInstalmentTransaction().interest) {
            return InstalmentTypeEnum.Issuer;
        } else if (this.transactionObject.getInstalmentTransaction().count > 1) {
            return InstalmentTypeEnum.Merchant;
        } else {
            return InstalmentTypeEnum.None;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }

    /**
     * Forces GPN for stripe reads of this one brand, even when the card read did not ask for a
     * PIN.
     */
    private boolean cardBrandRequiresPin() {
        return this.transactionObject.getCardBrand() == CardBrandEnum.SENFF;
    }

    /**
     * A chip flow is finished only when GOC asked to go online; otherwise nothing is sent to the
     * card.
     */
    private void handleConnectivityErrorFlowEnd(GocResponseCommand gocResponseCommand) throws DeviceConnectionAbortedException, CardReadTimeoutException {
        if (isAnIccTransactionAndNeededToGoOnline(gocResponseCommand)) {
            finishConnectivityErrorFlowWithIccCard();
        }
    }

    /**
     * False for a null GOC reply, so non-chip reads never count as online chip transactions.
     */
    protected boolean isAnIccTransactionAndNeededToGoOnline(GocResponseCommand gocResponseCommand) {
        return gocResponseCommand != null &&
                gocResponseCommand.getDecision() == GocResponseCommand.Decision.TRANSACTION_REQUIRES_ONLINE_AUTHORIZATION.getValue();
    }

    /**
     * Sends FNC with empty issuer data and FAIL, then shows the message for the card's decision. A
     * failed FNC or an unknown decision shows the communication error text.
     */
    private void finishConnectivityErrorFlowWithIccCard() throws DeviceConnectionAbortedException, CardReadTimeoutException {
        FncResponseCommand fncResponseCommand = callFncCommand("", false);
        String message;
        if (fncResponseCommand.sucessInRequest()) {
            int decision = fncResponseCommand.getDecision();
            if (decision == 0) {
                message = pinpadFeedbackMessages.get(PinpadFeedback.APPROVED);
            } else if (decision == 1) {
                message = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_CARD);
            } else if (decision == 2) {
                message = pinpadFeedbackMessages.get(PinpadFeedback.DENIED_BY_NET);
            } else {
                message = pinpadFeedbackMessages.get(PinpadFeedback.COMMUNICATION_ERROR);
            }
        } else {
            message = pinpadFeedbackMessages.get(PinpadFeedback.COMMUNICATION_ERROR);
        }
        callRmcCommand(message);
    }

    /**
     * Only the CVV marker builds a dialog; other progress values go to the base class alone.
     */
    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        if (isCvvPrompt(values)) {
            final int padding_in_dp = 20;
            final float scale = getContext().getResources().getDisplayMetrics().density;
            // Converts 20 dp to pixels and rounds. On a density of 2.0, 20 × 2.0 + 0.5 = 40.5
            // truncates to 40 px.
            final int padding_in_px = (int) (padding_in_dp * scale + 0.5f);
            final LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding_in_px, 0, padding_in_px, 0);
            final EditText editText = new EditText(getContext());
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Digits only, up to 4 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            layout.addView(editText);
            alertDialogBuilder.setTitle(com.library.R.string.cvv_prompt_title);
            alertDialogBuilder.setMessage(com.library.R.string.cvv_prompt_message);
            alertDialogBuilder.setView(layout);
            // Sets cvvPromptDone before the dialog closes itself. Because the dismiss listener
            // then sees the flag already set, a confirmed CVV is not treated as cancelled.
            alertDialogBuilder.setPositiveButton(com.library.R.string.cvv_prompt_positive_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cvvPromptDone = true;
                    transactionObject.setCvv(editText.getText().toString());
                    synchronized (TransactionProvider.this) {
                        TransactionProvider.this.notify();
                    }
                }
            });
            // Runs after every close, including after a confirm. The flag and notify here also
            // release the worker when the user backs out.
            alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!cvvPromptDone) {
                        dismissedCvvPrompt = true;
                    }
                    cvvPromptDone = true;
                    synchronized (TransactionProvider.this) {
                        TransactionProvider.this.notify();
                    }
                }
            });
            alertDialogBuilder.show();
        }
    }

    /**
     * Expects at least one progress value; an empty array throws.
     */
    private boolean isCvvPrompt(Object[] values) {
        return values[0] instanceof String && values[0].equals(CCV_PROMPT);
    }

    /**
     * Publishes the remove-card action before the pinpad shows msg and waits for removal.
     */
    protected void callRmcCommand(String msg) throws DeviceConnectionAbortedException, CardReadTimeoutException {
        sendAction(Action.TRANSACTION_REMOVE_CARD);
        commandController.sendRmcCommand(msg);
    }

    /**
     * Issuer data decides the payload: when it is present, the tag list and the issuer data are
     * sent; null or empty sends both as empty strings. A missing command action code is sent as
     * empty.
     */
    protected FncResponseCommand callFncCommand(String issuerData, boolean transactionSucceedingInAuth) throws DeviceConnectionAbortedException, CardReadTimeoutException {
        String advancedInformationTags = "";
        String iccRelatedData = "";

        if (issuerData != null && !issuerData.isEmpty()) {
            iccRelatedData = this.appendTags1();
            advancedInformationTags = issuerData;
        }

        String commandActionCode = "";
        if (transactionObject.getCommandActionCode() != null && !transactionObject.getCommandActionCode().isEmpty()) {
            commandActionCode = transactionObject.getCommandActionCode();
        }

        // OK when the caller reports a usable authorisation answer; FAIL otherwise.
        final FncRequestCommand.AuthorizerCommunicationStatus authorizerCommunicationStatus =
                transactionSucceedingInAuth ? FncRequestCommand.AuthorizerCommunicationStatus.OK :
                        FncRequestCommand.AuthorizerCommunicationStatus.FAIL;

        FncResponseCommand fncResponseCommand = this.commandController.sendFncCommand(
                iccRelatedData,
                advancedInformationTags,
                authorizerCommunicationStatus,
                commandActionCode
        );
        // A failed FNC is recorded through discoverError but still returned, so callers must check
        // sucessInRequest themselves.
        if (!fncResponseCommand.sucessInRequest()) {
            discoverError(fncResponseCommand.getStatus());
        }
        return fncResponseCommand;
    }

    /**
     * Builds the PIN prompt text from the amount, sends GPN with the acquirer index and the
     * decrypted PAN, and throws after discoverError when the pinpad reports failure.
     */
    private GpnResponseCommand callGpnCommand(Long amount) throws CommandResponseException, DeviceConnectionAbortedException, CardReadTimeoutException {
        GpnResponseCommand gpnResponseCommand;
        // Amounts of up to 7 digits get a "VALOR:" label: 1500 gives 15,00 padded left to 10
        // characters, then "senha:". Longer amounts drop the label, so 12345678 gives 123.456,78
        // padded right to 16 characters.
        String maskedValue = "VALOR:" + padLeft(getValue(amount), ' ', 10) + "senha:";
        if (!(amount.toString().length() <= 7)) {
            maskedValue = padRight(getValue(amount), ' ', 16) + "senha:";
        }
        // Passing this as listener lets the controller call showProgress while the PIN is typed.
        gpnResponseCommand = this.commandController.sendGpnCommand(3L, Long.parseLong(pinpadObject.getPinpadAcquirer().getAcqidx()),
                "00000000000000000000000000000000",
                ExtGcrResponseCommandKt.getDecryptedPanCard(this.gcrResponseCommand),
                Collections.singletonList(new GpnEntry(4L, 12L, maskedValue)), this);
        if (!gpnResponseCommand.sucessInRequest()) {
            discoverError(gpnResponseCommand.getStatus());
            throw new CommandResponseException("You got error: " + gpnResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
        }
        return gpnResponseCommand;
    }

    /**
     * Runs the chip processing command with the amount, the acquirer index, the tag list from
     * appendTags1 and the acquirer index taken from the card read. A failure status is recorded
     * with discoverError and thrown.
     */
    private GocResponseCommand callGocCommand(Long amount) throws CommandResponseException, DeviceConnectionAbortedException, CardReadTimeoutException {
        GocResponseCommand gocResponseCommand = this.commandController.sendGocCommand(
                amount,
                0L,
                false,
                true,
                3L,
                Long.parseLong(this.pinpadObject.getPinpadAcquirer().getAcqidx()),
                "0",
                true,
                "0",
                0,
                "0",
                0,
                false,
                "R$0,01",
                "PIN:", this.appendTags1(), this.gcrResponseCommand.getAcqidx(), this
        );
        if (!gocResponseCommand.sucessInRequest()) {
            discoverError(gocResponseCommand.getStatus());
            throw new CommandResponseException("You got error: " + gocResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
        }
        return gocResponseCommand;
    }

    /**
     * Reads the card and returns the first successful GCR reply. Several failure statuses recurse
     * with a changed interface, and others end in a CommandResponseException.
     */
    private GcrResponseCommand sendGcrCommand(boolean isContact, boolean isForContactless, int contactlessErrorAttempts)
            throws Exception {
        String tablesVersion = Stone.getTablesVersion(getContext());
        logger.info("tableVersion = {}", tablesVersion);
        String transactionType;
        int transactionMode;
        // CREDIT and VOUCHER have their own codes, and every other type is sent as debit.
        switch (transactionObject.getTypeOfTransactionEnum()) {
            case CREDIT:
                transactionType = "01";
                transactionMode = TYPE_CREDIT;
                break;
            case VOUCHER:
                transactionType = "00";
                transactionMode = TYPE_VOUCHER;
                break;
            default:
                transactionType = "02";
                transactionMode = TYPE_DEBIT;
                break;
        }

        List<String> tagsReq = new ArrayList<>();
        // For example, CREDIT yields "0801". A contact read sends it as the only tag with mode 0,
        // while a contactless read sends no tags with mode 1.
        String tagReq = "08".concat(transactionType);

        if (isContact) {
            tagsReq.add(tagReq);
            transactionMode = 0;
        }

        GcrResponseCommand gcrResponseCommand = this.commandController.sendGcrCommand(
                tablesVersion,
                pinpadObject.getPinpadAcquirer().getAcqidx(),
                Long.parseLong(transactionObject.getAmount()),
                transactionMode,
                tagsReq,
                isForContactless
        );

        if (!gcrResponseCommand.sucessInRequest()) {
            Integer status = gcrResponseCommand.getStatus();
            // A missing status cannot be classified, so it is reported as
            // UNEXPECTED_STATUS_COMMAND.
            if (status == null) {
                errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
                throw new CommandResponseException("Error to get command status from pinpad.");
            }

            // Statuses 67 and 79 show their mapped text, record the error and throw. Because this
            // branch comes first, 67 never reaches the fallback branch.
            if (status == 67 || status == 79) {
                try {
                    PinpadFeedback pinpadFeedback = ExtStatusCommandKt.toPinpadFeedback(status);
                    callRmcCommand(pinpadFeedbackMessages.get(pinpadFeedback));
                    discoverError(status);
                    throw new CommandResponseException("You got error: " + gcrResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
                } catch (CommandResponseException e) {
                    throw e;
                } catch (Exception e) {
                    errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
                    throw new CommandResponseException("The currency status (" + gcrResponseCommand.getStatus() + ") was not expected in this case.");
                }
            } else if (eligibleToFallback(status)) {
                // Status 70 on a contact read retries once without contact. On a read that is
                // already contactless, it goes to fallback like the other eligible statuses.
                if (status == 70 && isContact) {
                    return this.sendGcrCommand(false, isForContactless, contactlessErrorAttempts);
                } else {
                    callRmcCommand(pinpadFeedbackMessages.get(PinpadFeedback.CARD_INVALIDATED));
                    // Status 41 keeps the EMV application running, and every other eligible status
                    // asks the fallback controller to stop it. The controller's answer only adds
                    // errors before the throw.
                    boolean stopEmvApp = status != 41;
                    FallbackController.FallbackResponse fallbackResponse =
                            fallbackController.handleFallbackFlowAndReturnResponse(stopEmvApp);
                    handleFallbackResponse(fallbackResponse);
                    throw new CommandResponseException("You got error: " + gcrResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
                }

            } else if (status == 20) {
                // Loads the tables into the pinpad and repeats the same read.
                new LoadTablesController(pinpadObject, errorsList, getContext()).loadTables();
                return sendGcrCommand(isContact, isForContactless, contactlessErrorAttempts);

            } else if (status == 86) {
                // Asks the cardholder to check the device, waits 3 s, shows the wait text, waits 7
                // s, then retries contactless with the error counter reset to 0.
                sendAction(Action.TRANSACTION_REQUIRES_CARDHOLDER_TO_CHECK_DEVICE);
                Thread.sleep(3000);
                commandController.sendDspCommand(pinpadFeedbackMessages.get(PinpadFeedback.CARD_READ_OK_REMOVE_CARD));
                Thread.sleep(7000);
                return sendGcrCommand(false, true, 0);

            } else if (isCtlsError(status)) {
                // The first contactless error waits 3 s and retries. The second one publishes
                // SWITCH_INTERFACE and retries with contactless disabled; the counter only ever
                // grows, so every later contactless error also takes that path.
                contactlessErrorAttempts += 1;
                if (contactlessErrorAttempts >= 2) {
                    sendAction(Action.SWITCH_INTERFACE);
                    return sendGcrCommand(false, false, contactlessErrorAttempts);
                } else {
                    Thread.sleep(3000);
                    return sendGcrCommand(false, isForContactless, contactlessErrorAttempts);
                }

            } else {
                // Any other status is recorded by discoverError and ends the read.
                discoverError(status);
                throw new CommandResponseException("You got error: " + gcrResponseCommand.getStatus() + " in your request. Check the documentation for more details.");
            }
        } else {
            return gcrResponseCommand;
        }
    }

    /**
     * Statuses that lead to the fallback flow or, for 70 on contact, to a contactless retry.
     */
    private boolean eligibleToFallback(Integer code) {
        return (code == 41)
                || (code == 60)
                || (code == 61)
                || (code == 67)
                || (code == 68)
                || (code == 69)
                || (code == 76)
                || (code == 70);
    }

    /**
     * Statuses counted as contactless read errors by the retry logic in sendGcrCommand.
     */
    private boolean isCtlsError(Integer code) {
        return code == 81
                || code == 82
                || code == 83
                || code == 84
                || code == 85
                || code == 87;
    }

    /**
     * Converts the fallback controller's answer into errors for the caller. ICC_ATTEMPTS_TIMEOUT
     * adds none, and any unlisted answer adds INTERNAL_ERROR.
     */
    private void handleFallbackResponse(FallbackController.FallbackResponse fallbackResponse) {
        switch (fallbackResponse) {
            case ON_FALLBACK_CONTROLLER_RUN:
                logger.debug("onFallbackControllerRun()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                break;
            case ON_FALLBACK_START:
                logger.debug("onFallbackStart()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_STARTED);
                break;
            case ICC_ATTEMPTS_TIMEOUT:
                logger.debug("iccAttemptsTimeout()");
                break;
            case MAG_ATTEMPTS_TIMEOUT:
                logger.debug("magAttemptsTimeout()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                errorsList.add(ErrorsEnum.TRANSACTION_FALLBACK_TIMEOUT);
                break;
            case RETRY_TRANSACTION:
                logger.debug("retryTransaction()");
                errorsList.add(ErrorsEnum.CARD_READ_ERROR);
                break;
            default:
                logger.debug("fallbackFlowFinishedWithError()");
                errorsList.add(ErrorsEnum.INTERNAL_ERROR);
                break;
        }
    }

    /**
     * Extends the base checks: at least one pinpad must be listed, the reader timeout is set to
     * 300, and the processing text must display successfully. Every failure is rethrown as
     * ValidationException.
     */
    @Override
    protected void runInternalsValidations() throws ValidationException {
        super.runInternalsValidations();

        if (GlobalInformations.getPinpadListSize().intValue() == 0) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
            throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
        }

        // Set before the first display command so that this and later replies use the new timeout.
        commandController.setCommandReaderTimeout(300);

        try {
            // The display command doubles as a liveness check for the pinpad connection.
            if (!commandController.sendDspCommand(pinpadFeedbackMessages.get(PinpadFeedback.PROCESSING)).sucessInRequest()) {
                errorsList.add(ErrorsEnum.TIME_OUT);
                throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
            }
        } catch (DeviceConnectionAbortedException e) {
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION);
            throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
        } catch (Exception e) {
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND);
            throw new ValidationException("Connection not found with Pinpad. Try call BluetoothConnectionProvider.");
        }
    }

    /**
     * Requires gcrResponseCommand to be set.
     */
    private boolean isRequiredPin() {
        return this.gcrResponseCommand.needPassword();
    }

    /**
     * Merges into the defaults: only the given keys change, and the others keep their texts.
     */
    public void setPinpadFeedbackMessages(Map<PinpadFeedback, String> pinpadFeedbackMessages) {
        this.pinpadFeedbackMessages.putAll(pinpadFeedbackMessages);
    }

    public void setPinpadFeedbackMessage(PinpadFeedback key, String value) {
        this.pinpadFeedbackMessages.put(key, value);
    }

    /**
     * Concatenates fixed EMV tag identifiers with the brand's extra tags into one request string.
     * brandData must already be set.
     */
    protected String appendTags1() {
        StringBuilder tag = new StringBuilder()
                .append("5F2A")
                .append("8295")
                .append("9A9C9F029F109F1A9F269F339F369F379F279F349F6E");
        for (String extraTag : brandData.getExtraIccRelatedTags()) {
            tag.append(extraTag);
        }
        return tag.toString();
    }

    /**
     * Inserts fill characters at the front until size is reached; a longer str is returned
     * unchanged.
     */
    private String padLeft(String str, char fill, int size) {
        StringBuilder out = new StringBuilder(str);
        while (out.length() < size) {
            out.insert(0, fill);
        }
        return out.toString();
    }

    /**
     * Appends fill characters until size is reached; a longer str is returned unchanged.
     */
    private String padRight(String str, char fill, int size) {
        StringBuilder out = new StringBuilder(str);
        while (out.length() < size) {
            out.append(fill);
        }
        return out.toString();
    }

    public TransactionObject getTransactionObject() {
        return transactionObject;
    }

    /**
     * Uses the pinpad's acquirer when it has one; otherwise copies the acquirer stored for the
     * same MAC address. Only when neither exists does it probe the device and save the result.
     */
    private void getPinpadAcquirer() throws DeviceConnectionAbortedException, CardReadTimeoutException {
        if (pinpadObject.getPinpadAcquirer() == null) {
            PinpadDAO pinpadDAO = new PinpadDAO(getContext());
            PinpadObject pinpadFromBase = pinpadDAO.getPinpadFromBase(pinpadObject.getMacAddress());
            pinpadObject.setPinpadAcquirer(pinpadFromBase.getPinpadAcquirer());
            if (pinpadObject.getPinpadAcquirer() == null) {
                pinpadObject.setPinpadAcquirer(checkIfPinpadHasKey());
                pinpadDAO.updatePinpad(pinpadObject);
            }
        }
    }

    /**
     * Probes the first acquirer's key index with GDU and, if no KSN comes back, the second. If
     * both lack a KSN it records PINPAD_WITHOUT_KEY but still returns the second acquirer.
     */
    private Acquirer checkIfPinpadHasKey() throws DeviceConnectionAbortedException, CardReadTimeoutException {
        Acquirer acquirer = Acquirer.STONE;
        GduResponseCommand gduResponseCommand = callGduCommand(Integer.parseInt(acquirer.getAcqidx()));
        if (gduResponseCommand.getKsn() == null) {
            acquirer = Acquirer.ELAVON;
            gduResponseCommand = callGduCommand(Integer.parseInt(acquirer.getAcqidx()));
            if (gduResponseCommand.getKsn() == null) {
                errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY);
                logger.error("getPinpadAcquirer: This device doesn't have acquirer index of Stone or Elavon.");
            }
        }
        return acquirer;
    }

    /**
     * Sends GDU for the given acquirer index with a fixed second argument of 3.
     */
    private GduResponseCommand callGduCommand(int acquirer) throws DeviceConnectionAbortedException, CardReadTimeoutException {
        return commandController.sendGduCommand(acquirer, 3);
    }

    /**
     * Returns the first candidate whose transaction type name equals transactionType. Null or
     * empty input and no match all give null.
     */
    private CandidateAppInfo getApplicationInfo(String transactionType, List<CandidateAppInfo> candidateApps) {
        if (transactionType != null && !transactionType.isEmpty()
                && candidateApps != null && !candidateApps.isEmpty()) {
            for (CandidateAppInfo candidateAppInfo : candidateApps) {
                if (candidateAppInfo.getTransTypeEnum().name().equals(transactionType)) {
                    return candidateAppInfo;
                }
            }
        }
        return null;
    }

    /**
     * No candidate means no CVV prompt.
     */
    private boolean selectedApplicationRequiresCVV(CandidateAppInfo application) {
        return application != null && application.isPromptCvv();
    }

    /**
     * Called by the pinpad controller during GOC or GPN while the PIN is being entered.
     */
    @Override
    public void showProgress() {
        // Send transaction waiting for password action.
        callPublishProgressSendAction("Aguardando a senha..", Action.TRANSACTION_WAITING_PASSWORD);
    }

    /**
     * Parses a TLV string into a map keyed by tag.
     */
    private Map<String, String> getTlvData(String tlvDataString) {
        return SharedLibraryUtils.getTlvAsMap(tlvDataString);
    }

    //stop fallback flow
    private void stopFallbackFlowIfNeeded() {
        // Stops the fallback flow only when the controller reports it starting or started.
        if (fallbackController.fallbackStartingOrStarted()) {
            fallbackController.stopFallbackFlow();
        }
    }

    /**
     * Card-requested PIN or brand-forced PIN.
     */
    private boolean isPinRequired() {
        return this.isRequiredPin() || this.cardBrandRequiresPin();
    }

    //logger

    private void handleProviderCallback() {
        // Installs the start, success and error callbacks into the base class fields; each returns
        // null for Unit.
        handleProviderStartCallback();
        handleProviderSuccessCallback();
        handleProviderErrorCallback();
    }

    /**
     * On success, logs the payment-ok event and ends the attempt event with the last feedback
     * message.
     */
    private void handleProviderSuccessCallback() {
        onSuccessCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendEventsOnSuccessCallback();
                return null;
            }
        };
    }

    /**
     * Opens the attempt event without a message.
     */
    private void handleProviderStartCallback() {
        onStartCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendEventsOnStartCallback();
                return null;
            }
        };
    }

    /**
     * The list passed in is not used; the events read the provider's own errorsList.
     */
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
     * Both events carry feedbackMessage, which is null if no pinpad message was chosen.
     */
    private void sendEventsOnSuccessCallback() {
        logger.logInfo(
                LoggerEventEnum.EVENT_PAY_OK, feedbackMessage, transactionObject, errorsList, userModel, false
        );
        logger.endEvent(
                LoggerEventEnum.EVENT_ATTEMPT_PAY, feedbackMessage, transactionObject, errorsList, userModel, false
        );
    }

    private void sendEventsOnStartCallback() {
        logger.logInfo(
                LoggerEventEnum.EVENT_ATTEMPT_PAY, null, transactionObject, errorsList, userModel, false, true
        );
    }

    /**
     * Logs the error event and closes the same attempt event that the start callback opened.
     */
    private void sendEventsOnErrorCallback() {
        logger.logInfo(
                LoggerEventEnum.ERROR_PAY, feedbackMessage, transactionObject, errorsList, userModel, false
        );
        logger.endEvent(
                LoggerEventEnum.EVENT_ATTEMPT_PAY, feedbackMessage, transactionObject, errorsList, userModel, false
        );
    }

    //Protected


    protected List<ErrorsEnum> getErrorsList() {
        return errorsList;
    }

    protected GocResponseCommand getGocResponseCommand() {
        return gocResponseCommand;
    }

    protected CommandController getCommandController() {
        return commandController;
    }

    protected String getFeedbackMessage() {
        return feedbackMessage;
    }

    protected void setFeedbackMessage(String feedbackMessage) {
        this.feedbackMessage = feedbackMessage;
    }

    /**
     * Returns the live map, so a change made through it affects every later lookup.
     */
    protected Map<PinpadFeedback, String> getPinpadFeedbackMessages() {
        return pinpadFeedbackMessages;
    }

    protected Map<String, String> getTlvDataMap() {
        return tlvDataMap;
    }

    /**
     * Exposes discoverError to subclasses so they can record a pinpad status the same way the
     * command helpers do.
     */
    protected void callDiscoverError(int status) {
        discoverError(status);
    }
}
