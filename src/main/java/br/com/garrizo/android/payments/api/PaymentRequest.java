/*
 * Mutable bean carrying the fields of a payment request, marked for bean-style Parceler
 * serialization through its getters and setters. Each with* method calls the matching setter and
 * returns this, so requests can be built in one chained expression.
 */
package br.com.garrizo.android.payments.api;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class PaymentRequest {

    private BigDecimal value;

    /**
     * Boxed so that null means no installment count; the Parcelable wrapper writes -1 for that
     * case.
     */
    private Integer installments;

    private String appTransactionId;

    /**
     * Defaults to false when no value is set.
     */
    private boolean showReceiptView = false;

    private List<PaymentType> paymentTypes;

    private ApplicationInfo appInfo;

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

    // builders

    public PaymentRequest withValue(BigDecimal value) {
        setValue(value);
        return this;
    }

    public PaymentRequest withInstallments(Integer installments) {
        setInstallments(installments);
        return this;
    }

    public PaymentRequest withAppTransactionId(String appTransactionId) {
        setAppTransactionId(appTransactionId);
        return this;
    }

    public PaymentRequest withPaymentTypes(List<PaymentType> paymentTypes) {
        setPaymentTypes(paymentTypes);
        return this;
    }

    public PaymentRequest withMorePaymentType(PaymentType paymentType) {
        // The list is created lazily as a LinkedList. If one was supplied through
        // withPaymentTypes, that same list is appended to in place, so an unmodifiable or
        // fixed-size list would make add throw.
        if (getPaymentTypes() == null) {
            setPaymentTypes(new LinkedList<>());
        }
        getPaymentTypes().add(paymentType);
        return this;
    }

    public PaymentRequest withApplicationInfo(ApplicationInfo appInfo) {
        setAppInfo(appInfo);
        return this;
    }

    public PaymentRequest withShowReceiptView(boolean showReceiptView) {
        setShowReceiptView(showReceiptView);
        return this;
    }
}
