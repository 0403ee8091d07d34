package br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction;

import androidx.annotation.Nullable;

/**
 * The sale: type, amount in cents, the initiator's transaction key and order, instalments, whether
 * it is captured at once, and the channel (sent only for pinpads).
 */
public interface ApiTransaction {

    boolean isFallbackEnabled();

    ApiTransactionTypeEnum getTransactionType();

    String getAmount();

    String getInitiatorId();

    String getOrderId();

    @Nullable
    ApiInstalment getInstallment();

    boolean isToCapture();

    @Nullable
    String getTransactionChannel();
}
