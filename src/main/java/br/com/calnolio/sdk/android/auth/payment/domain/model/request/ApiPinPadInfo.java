package br.com.calnolio.sdk.android.auth.payment.domain.model.request;

/**
 * The device that read the card.
 */
public interface ApiPinPadInfo {

    String getManufacturer();

    String getModel();

    String getSerialNumber();

    String getVersionNumber();
}
