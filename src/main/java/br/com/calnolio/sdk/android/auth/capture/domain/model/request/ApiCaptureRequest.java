package br.com.calnolio.sdk.android.auth.capture.domain.model.request;

/**
 * A capture (completion advice) of an authorised transaction.
 */
public interface ApiCaptureRequest {

    ApiTransactionInfo getTransactionInfo();

    ApiMerchantInfo getMerchantInfo();
}
