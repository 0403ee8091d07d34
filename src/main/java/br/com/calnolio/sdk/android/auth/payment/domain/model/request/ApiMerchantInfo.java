package br.com.calnolio.sdk.android.auth.payment.domain.model.request;

/**
 * The merchant the payment is for: its acquirer id and an optional short name.
 */
public interface ApiMerchantInfo {

    String getId();

    String getShortName();
}
