package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card;

import androidx.annotation.Nullable;

/**
 * Magnetic stripe tracks (blank when not read) and the typed security code, if any.
 */
public interface ApiMagStripeData {

    @Nullable
    String getSecurityCode();

    String getMagTrack1();

    String getMagTrack2();

    String getMagTrack3();
}
