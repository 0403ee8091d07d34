/*
 * Holds the parameters of a payment request (amount, accepted payment types, installments, app
 * transaction id, app info and two flags) as a mutable bean whose with* methods call the matching
 * setter and return the same instance, so calls can be chained. toBundle turns a request into JSON
 * with Gson and stores it in a Bundle under the key "paymentRequest", and fromBundle reads that
 * key back into a new instance. Both sides must therefore use the same key and the same field
 * names.
 */
package br.com.garrizo.android.payments.api;

import android.os.Bundle;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class RequestPayment {

    private BigDecimal value;
    private List<PaymentType> paymentTypes;
    private Integer installments;
    private String appTransactionId;
    private ApplicationInfo appInfo;
    /**
     * Both primitive flags default to false and Gson always writes them, while null object fields
     * such as value are left out of the JSON under Gson's default settings.
     */
    private boolean showReceiptView = false;
    private boolean createToken = false;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<PaymentType> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public Integer getInstallments() {
        return installments;
    }

    public void setInstallments(Integer installments) {
        this.installments = installments;
    }

    public String getAppTransactionId() {
        return appTransactionId;
    }

    public void setAppTransactionId(String appTransactionId) {
        this.appTransactionId = appTransactionId;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public boolean isShowReceiptView() {
        return showReceiptView;
    }

    public void setShowReceiptView(boolean showReceiptView) {
        this.showReceiptView = showReceiptView;
    }

    public boolean isCreateToken() {
        return createToken;
    }

    public void setCreateToken(boolean createToken) {
        this.createToken = createToken;
    }

    public RequestPayment withValue(BigDecimal value){
        setValue(value);
        return this;
    }

    public RequestPayment withInstallments(Integer installments){
        setInstallments(installments);
        return this;
    }

    public RequestPayment withAppTransactionId(String appTransactionId){
        setAppTransactionId(appTransactionId);
        return this;
    }
    
    public RequestPayment withPaymentTypes(List<PaymentType> paymentTypes) {
        setPaymentTypes(paymentTypes);
        return this;
    }

    /**
     * Creates a LinkedList on first use, then appends to whatever list is currently set. A list
     * passed earlier to setPaymentTypes or withPaymentTypes is therefore changed in place, and a
     * type added twice appears twice.
     */
    public RequestPayment withMorePaymentType(PaymentType paymentType) {
        if(getPaymentTypes() == null) {
            setPaymentTypes(new LinkedList<PaymentType>());
        }
        getPaymentTypes().add(paymentType);
        return this;
    }
    
    public RequestPayment withApplicationInfo(ApplicationInfo applicationInfo) {
        setAppInfo(applicationInfo);
        return this;
    }

    public RequestPayment withShowReceiptView(boolean showReceiptView) {
        setShowReceiptView(showReceiptView);
        return this;
    }

    public RequestPayment withCreateToken(boolean createToken) {
        setCreateToken(createToken);
        return this;
    }

    public static Bundle toBundle(RequestPayment paymentRequest){
        Bundle bundle = new Bundle();
        bundle.putString("paymentRequest", new Gson().toJson(paymentRequest));
        return bundle;
    }
    
    /**
     * Returns a fresh object each time; if the Bundle has no "paymentRequest" entry, the JSON
     * string is null and Gson returns null.
     */
    public static RequestPayment fromBundle(Bundle bundle){
        String json = bundle.getString("paymentRequest");
        return new Gson().fromJson(json, RequestPayment.class);
    }
}
