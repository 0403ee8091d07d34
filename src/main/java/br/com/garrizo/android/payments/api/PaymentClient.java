/*
 * Sends payment, confirmation, cancellation, reversal and theme requests to a payment service and
 * returns each outcome through a caller-supplied callback. Each public method checks its arguments
 * and, for payments and reversals, validates required fields and the monetary value. It then
 * stores the callback and calls sendRequest, which records the operation code before passing the
 * code and Bundle to AsyncClient. Replies arrive in onMessageReceived: a success is decoded
 * according to the recorded operation, and an error is decoded as ErrorData, both handed to the
 * stored callback. Only one callback and one operation code are kept, so starting a new request
 * before the previous reply arrives sends that reply to the new callback and decodes it for the
 * new operation.
 */
package br.com.garrizo.android.payments.api;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import br.com.garrizo.android.payments.api.client.AsyncClient;
import br.com.garrizo.android.payments.api.client.BaseClient;
import br.com.garrizo.android.payments.api.exception.ClientException;
import br.com.garrizo.android.payments.api.utils.DataUtils;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Client responsável por realizar solicitações as APIs de pagamentos.
 * 
 */
public final class PaymentClient extends AsyncClient {

    /**
     * Action string used to build the Intent handed to the superclass in the constructor.
     */
    private static final String SERVICE_ACTION = "garrizo.payments.api.controller";

    private static final String SERVICE_PACKAGE_NAME = "br.com.garrizo.paystore.payments";

    /**
     * Single callback slot shared by every request method. Each call replaces it, and both reply
     * handlers deliver to whatever it holds when the reply arrives. It is a raw type, so onSuccess
     * accepts whatever object the decoder produces.
     */
    private PaymentCallback mCallback;

    /**
     * Code of the last request passed to sendRequest; onMessageSuccess reads it to choose how to
     * decode the reply Bundle, since the reply itself carries only ON_SUCCESS or ON_ERROR.
     */
    private int currentOperation;

    /**
     * Bundle keys: the request and paymentId keys carry data out, while the response and errorData
     * keys are read back from replies.
     */
    public static final String BUNDLE_PARAMS_PAYMENT_REQUEST = "paymentRequest";

    public static final String BUNDLE_PARAMS_PAYMENT_REQUEST_V2 = "paymentRequestV2";

    public static final String BUNDLE_PARAMS_PAYMENT_RESPONSE = "paymentResponse";

    public static final String BUNDLE_PARAMS_PAYMENT_ID = "paymentId";

    public static final String BUNDLE_PARAMS_ERROR_DATA = "errorData";

    public static final String BUNDLE_PARAMS_REVERSE_PAYMENT_REQUEST = "reversePaymentRequest";

    public static final String BUNDLE_PARAMS_REVERSE_PAYMENT_RESPONSE = "reversePaymentResponse";

    public static final String BUNDLE_PARAMS_SET_THEME = "setTheme";

    /**
     * Request codes sent as the message code; startPaymentV2 sends REQUEST_PAYMENT and
     * reversePaymentV2 sends START_REVERSAL_V2.
     */
    public static final int START_PAYMENT = 10;

    public static final int CONFIRM_PAYMENT = 11;

    public static final int CANCEL_PAYMENT = 12;

    public static final int REQUEST_PAYMENT = 13;

    public static final int START_REVERSAL = 20;

    public static final int CANCEL_REVERSAL = 21;

    public static final int START_REVERSAL_V2 = 23;

    public static final int SET_THEME = 22;

    /**
     * Reply codes expected in Message.what; onMessageReceived ignores any other code.
     */
    public static final int ON_SUCCESS = 30;

    public static final int ON_ERROR = 31;

    public PaymentClient() {
        // Hands the superclass a BaseClient.PackageResolveServiceBinder built from an Intent
        // carrying SERVICE_ACTION, with SERVICE_ACTION also passed as its second argument.
        super(new BaseClient.PackageResolveServiceBinder(new Intent(SERVICE_ACTION), SERVICE_ACTION));
    }

    /**
     * Inicia uma transação de pagamento.
     */
    public void startPayment(PaymentRequest paymentRequest, PaymentCallback<Payment> callback) throws ClientException {
        Objects.requireNonNull(paymentRequest);
        Objects.requireNonNull(callback);

        // Validation runs before the callback is stored, so a rejected request throws
        // ClientException without replacing a callback still waiting for an earlier reply.
        validateStartPaymentRequest(paymentRequest);

        mCallback = callback;
        // The request is wrapped by DataUtils under the paymentRequest key, whereas startPaymentV2
        // sends JSON built by PaymentRequestV2.toBundle.
        sendRequest(START_PAYMENT, DataUtils.toBundle(paymentRequest, BUNDLE_PARAMS_PAYMENT_REQUEST));
    }

    /**
     * Inicia uma transação de pagamento v2.
     */
    public void startPaymentV2(PaymentRequestV2 paymentRequest, PaymentCallback<PaymentV2> callback) throws ClientException {
        Objects.requireNonNull(paymentRequest);
        Objects.requireNonNull(callback);

        validateStartPaymentRequestV2(paymentRequest);

        mCallback = callback;
        // Sent with REQUEST_PAYMENT, which onMessageSuccess maps to PaymentV2.fromBundle.
        sendRequest(REQUEST_PAYMENT, PaymentRequestV2.toBundle(paymentRequest));
    }
    
    private void validateStartPaymentRequest(PaymentRequest paymentRequest) throws ClientException {
        // appInfo and a non-empty appTransactionId are mandatory; value is optional and checked
        // only when present.
        if (paymentRequest.getAppInfo() == null
                || paymentRequest.getAppTransactionId() == null
                || "".equals(paymentRequest.getAppTransactionId())) {

            throw new ClientException("The folwing fields are required: 'appInfo' and 'appTransactionId'");
        }
        if (paymentRequest.getValue() != null) {
            BigDecimal value = paymentRequest.getValue();
            if (value.equals(BigDecimal.ZERO)) {
                throw new ClientException("The 'value' field cannot be zero.");
            }
            // stripTrailingZeros drops zeros that don't change the amount, so 12.3400 becomes
            // 12.34 with scale 2 and passes, while 12.345 keeps scale 3 and is rejected.
            if (value.stripTrailingZeros().scale() > 2) {
                throw new ClientException("The 'value' field cannot have precision bigger than 2.");
            }
        }
    }

    private void validateStartPaymentRequestV2(PaymentRequestV2 paymentRequest) throws ClientException {
        if (paymentRequest.getAppInfo() == null
                || paymentRequest.getAppTransactionId() == null
                || "".equals(paymentRequest.getAppTransactionId())) {

            throw new ClientException("The folwing fields are required: 'appInfo' and 'appTransactionId'");
        }
        if (paymentRequest.getValue() != null) {
            BigDecimal value = paymentRequest.getValue();
            if (value.equals(BigDecimal.ZERO)) {
                throw new ClientException("The 'value' field cannot be zero.");
            }
            if (value.stripTrailingZeros().scale() > 2) {
                throw new ClientException("The 'value' field cannot have precision bigger than 2.");
            }
        }

        // tokenizeEmail must be non-null and non-empty only when tokenizeCard is true;
        // tokenizeNationalDocument is not checked.
        if (paymentRequest.getTokenizeCard() && (paymentRequest.getTokenizeEmail() == null || paymentRequest.getTokenizeEmail().isEmpty())) {
            throw new ClientException("tokenizeEmail is required");
        }
    }

    /**
     * Confirmação de uma transação de pagamento.
     */
    public void confirmPayment(String paymentId, PaymentCallback callback) throws ClientException {
        // Only the payment id is sent, as a String under the paymentId key; a successful reply
        // reaches the callback as null because CONFIRM_PAYMENT falls to the default branch of
        // onMessageSuccess.
        Objects.requireNonNull(paymentId);
        Objects.requireNonNull(callback);

        mCallback = callback;
        sendRequest(CONFIRM_PAYMENT, DataUtils.toBundleString(paymentId, BUNDLE_PARAMS_PAYMENT_ID));
    }

    /**
     * Cancelamento de uma transação de pagamento.
     */
    public void cancelPayment(String paymentId, PaymentCallback callback) throws ClientException {
        Objects.requireNonNull(paymentId);
        Objects.requireNonNull(callback);

        mCallback = callback;
        // Same payload as confirmPayment; only the CANCEL_PAYMENT code distinguishes it.
        sendRequest(CANCEL_PAYMENT, DataUtils.toBundleString(paymentId, BUNDLE_PARAMS_PAYMENT_ID));
    }

    /**
     * Estorna uma transação de pagamento
     */
    public void reversePayment(ReversePaymentRequest reversePaymentRequest, PaymentCallback<ReversePayment> callback) throws ClientException {
        Objects.requireNonNull(reversePaymentRequest);
        Objects.requireNonNull(callback);

        validateReversePaymentRequest(reversePaymentRequest);

        mCallback = callback;
        sendRequest(START_REVERSAL, DataUtils.toBundle(reversePaymentRequest, BUNDLE_PARAMS_REVERSE_PAYMENT_REQUEST));
    }

    /**
     * Estorna uma transação de pagamento v2
     */
    public void reversePaymentV2(ReversePaymentRequestV2 reversePaymentRequestV2, PaymentCallback<ReversePayment> callback) throws ClientException {
        Objects.requireNonNull(reversePaymentRequestV2);
        Objects.requireNonNull(callback);

        // The shared validator accepts this argument because ReversePaymentRequestV2 must be
        // assignable to ReversePaymentRequest for the call to compile; the Bundle itself is built
        // by the V2 class.
        validateReversePaymentRequest(reversePaymentRequestV2);

        mCallback = callback;
        sendRequest(START_REVERSAL_V2, ReversePaymentRequestV2.toBundle(reversePaymentRequestV2));
    }

    private void validateReversePaymentRequest(ReversePaymentRequest paymentRequest) throws ClientException {
        // Unlike payments, a reversal requires value, non-empty appTransactionId and paymentId,
        // and non-null credentials.
        if (paymentRequest.getValue() == null
                || paymentRequest.getAppTransactionId() == null
                || "".equals(paymentRequest.getAppTransactionId())
                || paymentRequest.getPaymentId() == null
                || "".equals(paymentRequest.getPaymentId())
                || paymentRequest.getCredentials() == null) {

            throw new ClientException("The folowing fields are required: 'value', 'appTransactionId', 'paymentId' and 'credentials'");
        }
        
        BigDecimal value = paymentRequest.getValue();
        if (value.equals(BigDecimal.ZERO)) {
            throw new ClientException("The 'value' field cannot be zero.");
        }
        if (value.stripTrailingZeros().scale() > 2) {
            throw new ClientException("The 'value' field cannot have precision bigger than 2.");
        }
    }

    /**
     * Cancela uma transação de estorno
     */
    public void cancelReversePayment(String paymentId, PaymentCallback callback) throws ClientException {
        Objects.requireNonNull(paymentId);
        Objects.requireNonNull(callback);

        mCallback = callback;
        // Uses the same paymentId key as confirm and cancel; only the CANCEL_REVERSAL code tells
        // the service what to do.
        sendRequest(CANCEL_REVERSAL, DataUtils.toBundleString(paymentId, BUNDLE_PARAMS_PAYMENT_ID));
    }

    public void setTheme(String theme, PaymentCallback callback) throws ClientException {
        // The callback is not required here; if it is null, replies are dropped because both
        // handlers test mCallback first.
        Objects.requireNonNull(theme);

        mCallback = callback;
        sendRequest(SET_THEME, DataUtils.toBundleString(theme, BUNDLE_PARAMS_SET_THEME));
    }

    @Override
    protected void onMessageReceived(Message msg) {
        switch (msg.what) {
            case ON_SUCCESS:
                onMessageSuccess(msg.getData());
                break;

            case ON_ERROR:
                onMessageError(msg.getData());
                break;

            default:
                break;
        }
    }

    private void onMessageSuccess(Bundle data) {
        if (mCallback != null) {
            // Decoding depends on the last request sent. CONFIRM_PAYMENT, CANCEL_PAYMENT,
            // CANCEL_REVERSAL and SET_THEME fall to the default branch and report null.
            switch (currentOperation) {
                case START_PAYMENT:
                    mCallback.onSuccess(DataUtils.fromBundle(Payment.class, data, BUNDLE_PARAMS_PAYMENT_RESPONSE));
                    break;

                case START_REVERSAL:
                // Both reversal codes read the reversePaymentResponse key and decode it as
                // Payment.
                case START_REVERSAL_V2:
                    mCallback.onSuccess(DataUtils.fromBundle(Payment.class, data, BUNDLE_PARAMS_REVERSE_PAYMENT_RESPONSE));
                    break;
                case REQUEST_PAYMENT:
                    mCallback.onSuccess(PaymentV2.fromBundle(data));
                    break;
                default:
                    mCallback.onSuccess(null);
                    break;
            }
        }
    }

    private void onMessageError(Bundle data) {
        if (mCallback != null) {
            // Errors are decoded the same way for every operation, from the errorData key.
            mCallback.onError(DataUtils.fromBundle(ErrorData.class, data, BUNDLE_PARAMS_ERROR_DATA));
        }
    }

    /**
     * Interface utilizada para receber os resultados das solicitações.
     */
    public interface PaymentCallback<T> {
        /**
         * Receives the object decoded for the current operation, or null for operations that have
         * no response payload.
         */
        void onSuccess(T data);

        void onError(ErrorData errorData);
    }

    @Override
    protected void sendRequest(int what, Bundle data) throws ClientException {
        // The code is recorded before the superclass call, so it is in place when the reply comes
        // back. If super.sendRequest throws, the code and the callback stay replaced.
        currentOperation = what;
        super.sendRequest(what, data);
    }

    @Override
    protected void sendRequest(int what) throws ClientException {
        // Same bookkeeping for requests sent without a Bundle.
        currentOperation = what;
        super.sendRequest(what);
    }
}
