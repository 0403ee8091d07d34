/*
 * Extends the reverse payment request with two receipt printing flags and moves it through a
 * Bundle as JSON rather than a Parcel. toBundle stores the Gson JSON under the key
 * "ReversePaymentRequestV2" next to version 2 and bundleType "json". fromBundle reads only the
 * JSON key, so version and bundleType are not checked there. Gson includes inherited fields, so
 * payment id, value, credentials and the receipt flag travel too.
 */
package br.com.garrizo.android.payments.api;

import android.os.Bundle;

import com.google.gson.Gson;

import java.math.BigDecimal;

public class ReversePaymentRequestV2 extends ReversePaymentRequest {
    public static final int VERSION = 2;

    /**
     * Both flags are nullable and default to false. Setting one to null makes Gson leave it out of
     * the JSON, and reading that JSON back keeps the false default.
     */
    private Boolean printCustomerReceipt = false;
    private Boolean printMerchantReceipt = false;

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

    /**
     * Each inherited with* method is overridden only to narrow the return type, so a chain started
     * on a V2 object can still reach withPrintCustomerReceipt and withPrintMerchantReceipt.
     */
    @Override
    public ReversePaymentRequestV2 withValue(BigDecimal value){
        setValue(value);
        return this;
    }

    @Override
    public ReversePaymentRequestV2 withAppTransactionId(String appTransactionId){
        setAppTransactionId(appTransactionId);
        return this;
    }

    @Override
    public ReversePaymentRequestV2 withPaymentId(String paymentId){
        setPaymentId(paymentId);
        return this;
    }

    @Override
    public ReversePaymentRequestV2 withCredentials(Credentials credentials){
        setCredentials(credentials);
        return this;
    }

    @Override
    public ReversePaymentRequestV2 withShowReceiptView(boolean showReceiptView) {
        setShowReceiptView(showReceiptView);
        return this;
    }

    public ReversePaymentRequestV2 withPrintCustomerReceipt(Boolean printCustomerReceipt){
        setPrintCustomerReceipt(printCustomerReceipt);
        return this;
    }

    public ReversePaymentRequestV2 withPrintMerchantReceipt(Boolean printMerchantReceipt){
        setPrintMerchantReceipt(printMerchantReceipt);
        return this;
    }

    public static Bundle toBundle(ReversePaymentRequestV2 reversePaymentRequest){
        Bundle args = new Bundle();
        args.putString("ReversePaymentRequestV2", new Gson().toJson(reversePaymentRequest));
        args.putInt("version", VERSION);
        args.putString("bundleType", "json");
        return args;
    }

    public static ReversePaymentRequestV2 fromBundle(Bundle bundle){
        String json = bundle.getString("ReversePaymentRequestV2");
        return new Gson().fromJson(json, ReversePaymentRequestV2.class);
    }
}
