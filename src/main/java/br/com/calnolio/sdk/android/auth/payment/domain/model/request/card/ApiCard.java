package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card;

import androidx.annotation.Nullable;

/**
 * The card as read: its data, how it was read and how the cardholder was verified. Magnetic
 * stripe and chip data are present only for their entry modes.
 */
public interface ApiCard {

    String getPan();

    String getExpiryDate();

    String getSequenceNumber();

    String getCardHolderName();

    ApiEntryModeEnum getEntryMode();

    @Nullable
    ApiMagStripeData getMagStripeData();

    @Nullable
    ApiIccData getIccData();

    ApiAuthenticationModeEnum getAuthenticationMode();
}
