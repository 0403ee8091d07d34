/*
 * Holds the string keys for payment result extras and the action names for finished payments and
 * reversals, grouped in nested classes.
 */
package br.com.garrizo.android.payments.api.utils;

public final class Intents {

    public static final class extra {
        public static final String EXTRA_PAYMENT_RETURN = "api.payment.return";
        public static final String EXTRA_PAYMENT_RETURN_V2 = "api.paymentv2.return";
    }

    public static final class action {
        public static final String ACTION_AFTER_PAYMENT = "br.com.garrizo.android.payments.AFTER_PAYMENT_FINISHED";
        public static final String ACTION_AFTER_REVERSAL = "br.com.garrizo.android.payments.AFTER_PAYMENT_REVERSAL_FINISHED";
    }
}
