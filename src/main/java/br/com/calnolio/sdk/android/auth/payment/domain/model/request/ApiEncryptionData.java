package br.com.calnolio.sdk.android.auth.payment.domain.model.request;

/**
 * The online PIN block as enveloped data: how it is protected, the key derivation (DUKPT key
 * serial number) and encrypted key, and the encrypted PIN block itself.
 */
public interface ApiEncryptionData {

    ApiEncryptionContentTypeEnum getEncryptionContentType();

    String getKeyDerivationId();

    String getEncryptedKey();

    String getEncryptedData();
}
