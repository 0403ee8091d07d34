package br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction;

/**
 * Instalments: how many, and whether the issuer charges interest.
 */
public interface ApiInstalment {

    int getTotal();

    boolean hasInterest();
}
