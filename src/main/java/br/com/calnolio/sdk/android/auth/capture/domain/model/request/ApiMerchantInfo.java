package br.com.calnolio.sdk.android.auth.capture.domain.model.request;

/**
 * The merchant of the captured transaction.
 */
public interface ApiMerchantInfo {

    String getId();
}
