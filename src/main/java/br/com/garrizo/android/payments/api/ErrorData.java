package br.com.garrizo.android.payments.api;

import org.parceler.Parcel;

/**
 * Why a request to the payments app failed, sent back under "errorData": the payments app's
 * response code (for example "03" operation cancelled, "06" connection unavailable) and a message
 * for the user. BEAN serialization: Parceler goes through the getters and setters.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ErrorData {

    private String paymentsResponseCode;

    private String responseMessage;

    public String getPaymentsResponseCode() {
        return paymentsResponseCode;
    }

    public void setPaymentsResponseCode(String paymentsResponseCode) {
        this.paymentsResponseCode = paymentsResponseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
