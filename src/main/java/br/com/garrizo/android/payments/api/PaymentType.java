package br.com.garrizo.android.payments.api;

/**
 * The kinds of payment a request can offer. Parcels carry the constant's name, so names must not
 * change.
 */
public enum PaymentType {
    CREDIT,
    DEBIT,
    VOUCHER
}
