/*
 * Extends PaymentRequest with card-tokenization and receipt-printing options and travels as a JSON
 * string built with Gson, not through the Parcelable wrapper. The base with* methods are
 * overridden only to narrow their return type, so chains that mix base and V2 options keep the V2
 * type. toBundle and fromBundle use the same key and must stay symmetrical.
 */
package br.com.garrizo.android.payments.api;

import android.os.Bundle;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class PaymentRequestV2 extends PaymentRequest {

    /**
     * Defaults to false; validateStartPaymentRequestV2 requires tokenizeEmail only when this is
     * true.
     */
    private Boolean tokenizeCard = false;

    private String tokenizeEmail;

    private String tokenizeNationalDocument;

    /**
     * Both receipt flags default to true, so receipts print unless turned off.
     */
    private Boolean printMerchantReceipt = true;

    private Boolean printCustomerReceipt = true;

    public Boolean getTokenizeCard() {
        return tokenizeCard;
    }

    public void setTokenizeCard(Boolean tokenizeCard) {
        this.tokenizeCard = tokenizeCard;
    }

    public String getTokenizeEmail() {
        return tokenizeEmail;
    }

    public void setTokenizeEmail(String tokenizeEmail) {
        this.tokenizeEmail = tokenizeEmail;
    }

    public String getTokenizeNationalDocument() {
        return tokenizeNationalDocument;
    }

    public void setTokenizeNationalDocument(String tokenizeNationalDocument) {
        this.tokenizeNationalDocument = tokenizeNationalDocument;
    }

    public Boolean getPrintMerchantReceipt() {
        return printMerchantReceipt;
    }

    public void setPrintMerchantReceipt(Boolean printMerchantReceipt) {
        this.printMerchantReceipt = printMerchantReceipt;
    }

    public Boolean getPrintCustomerReceipt() {
        return printCustomerReceipt;
    }

    public void setPrintCustomerReceipt(Boolean printCustomerReceipt) {
        this.printCustomerReceipt = printCustomerReceipt;
    }

    // Builders

    @Override
    public PaymentRequestV2 withValue(BigDecimal value) {
        // Overridden to return PaymentRequestV2, so new
        // PaymentRequestV2().withValue(v).withTokenizeCard(true) compiles without a cast.
        setValue(value);
        return this;
    }

    @Override
    public PaymentRequestV2 withInstallments(Integer installments) {
        setInstallments(installments);
        return this;
    }

    @Override
    public PaymentRequestV2 withAppTransactionId(String appTransactionId) {
        setAppTransactionId(appTransactionId);
        return this;
    }

    @Override
    public PaymentRequestV2 withPaymentTypes(List<PaymentType> paymentTypes) {
        setPaymentTypes(paymentTypes);
        return this;
    }

    @Override
    public PaymentRequestV2 withMorePaymentType(PaymentType paymentType) {
        // Same lazy LinkedList creation and in-place append as in the base class.
        if (getPaymentTypes() == null) {
            setPaymentTypes(new LinkedList<>());
        }
        getPaymentTypes().add(paymentType);
        return this;
    }

    @Override
    public PaymentRequestV2 withApplicationInfo(ApplicationInfo appInfo) {
        setAppInfo(appInfo);
        return this;
    }

    @Override
    public PaymentRequestV2 withShowReceiptView(boolean showReceiptView) {
        setShowReceiptView(showReceiptView);
        return this;
    }

    public PaymentRequestV2 withTokenizeCard(Boolean tokenizeCard) {
        setTokenizeCard(tokenizeCard);
        return this;
    }

    public PaymentRequestV2 withTokenizeEmail(String tokenizeEmail) {
        setTokenizeEmail(tokenizeEmail);
        return this;
    }

    public PaymentRequestV2 withTokenizeNationalDocument(String tokenizeNationalDocument) {
        setTokenizeNationalDocument(tokenizeNationalDocument);
        return this;
    }

    public PaymentRequestV2 withPrintCustomerReceipt(Boolean printCustomerReceipt) {
        setPrintCustomerReceipt(printCustomerReceipt);
        return this;
    }

    public PaymentRequestV2 withPrintMerchantReceipt(Boolean printMerchantReceipt) {
        setPrintMerchantReceipt(printMerchantReceipt);
        return this;
    }

    public static Bundle toBundle(PaymentRequestV2 data) {
        Bundle bundle = new Bundle();
        // Gson serializes the inherited fields as well and, by default, omits fields that are
        // null.
        bundle.putString(PaymentClient.BUNDLE_PARAMS_PAYMENT_REQUEST_V2, new Gson().toJson(data));
        // Adds a second entry, bundleType set to json, alongside the JSON string.
        bundle.putString("bundleType", "json");
        return bundle;
    }

    public static PaymentRequestV2 fromBundle(Bundle data) {
        String rawResponse = data.getString(PaymentClient.BUNDLE_PARAMS_PAYMENT_REQUEST_V2);
        // If the key is absent, getString returns null and Gson returns null rather than an empty
        // request.
        return new Gson().fromJson(rawResponse, PaymentRequestV2.class);
    }
}
