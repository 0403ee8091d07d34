/*
 * Plain bean describing a reversed payment: its ids, whether it can be cancelled, the acquirer's
 * response code, date and authorization number, and a Receipt. ReversePayment$$Parcelable copies
 * all seven properties through the getters and setters.
 */
package br.com.garrizo.android.payments.api;

import java.util.Date;

import org.parceler.Parcel;

/**
 * BEAN serialization makes the parcel wrapper go through getters and setters rather than reading
 * the fields directly.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ReversePayment {
    /**
     * A new instance starts with these three values, but the parcel reader sets every property. An
     * object that is read back therefore carries the written values, null included.
     */
    private String paymentId = "300";
    private String acquirerId = "3000";
    private Boolean cancelable = true;
    private String acquirerResponseCode;
    private Date acquirerResponseDate;
    private String acquirerAuthorizationNumber;
    private Receipt receipt;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public Boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getAcquirerResponseCode() {
        return acquirerResponseCode;
    }

    public void setAcquirerResponseCode(String acquirerResponseCode) {
        this.acquirerResponseCode = acquirerResponseCode;
    }

    public Date getAcquirerResponseDate() {
        return acquirerResponseDate;
    }

    public void setAcquirerResponseDate(Date acquirerResponseDate) {
        this.acquirerResponseDate = acquirerResponseDate;
    }

    public String getAcquirerAuthorizationNumber() {
        return acquirerAuthorizationNumber;
    }

    public void setAcquirerAuthorizationNumber(String acquirerAuthorizationNumber) {
        this.acquirerAuthorizationNumber = acquirerAuthorizationNumber;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

}
