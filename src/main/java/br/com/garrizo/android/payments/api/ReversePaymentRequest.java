/*
 * Bean holding what is needed to reverse a payment: the payment id, the app's own transaction id,
 * the amount, Credentials and whether to show a receipt view. The with* methods call the matching
 * setter and return the same instance so calls can be chained, and ReversePaymentRequestV2
 * overrides each of them to return its own type.
 */
package br.com.garrizo.android.payments.api;

import java.math.BigDecimal;

import org.parceler.Parcel;

/**
 * ReversePaymentRequest$$Parcelable copies exactly these five properties through their getters and
 * setters. A new field is not carried across a Parcel unless it is also written and read there, in
 * matching order.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ReversePaymentRequest {

    private String paymentId;
    private String appTransactionId;
    private BigDecimal value;
    private Credentials credentials;
    /**
     * Defaults to false, which is also what the parcel reader yields for any stored int other than
     * 1.
     */
    private boolean showReceiptView = false;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getAppTransactionId() {
        return appTransactionId;
    }

    public void setAppTransactionId(String appTransactionId) {
        this.appTransactionId = appTransactionId;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public boolean isShowReceiptView() {
        return showReceiptView;
    }

    public void setShowReceiptView(boolean showReceiptView) {
        this.showReceiptView = showReceiptView;
    }

    public ReversePaymentRequest withValue(BigDecimal value){
        setValue(value);
        return this;
    }

    public ReversePaymentRequest withAppTransactionId(String appTransactionId){
        setAppTransactionId(appTransactionId);
        return this;
    }

    public ReversePaymentRequest withPaymentId(String paymentId){
        setPaymentId(paymentId);
        return this;
    }

    public ReversePaymentRequest withCredentials(Credentials credentials){
        setCredentials(credentials);
        return this;
    }

    public ReversePaymentRequest withShowReceiptView(boolean showReceiptView) {
        setShowReceiptView(showReceiptView);
        return this;
    }


}
