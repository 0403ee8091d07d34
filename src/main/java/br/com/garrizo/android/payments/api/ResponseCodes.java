/*
 * Defines the response codes as two-character strings, so callers compare them with equals against
 * values such as "01", not as numbers; codes run from "01" to "13", with INTERNAL_ERROR set apart
 * as "99".
 */
package br.com.garrizo.android.payments.api;

public class ResponseCodes {
    public static final String ACQUIRER_DENIED = "01";
    public static final String CARD_DENIED = "02";
    public static final String CANCELLED_BY_OPERATOR = "03";
    public static final String PAYMENT_NOT_FOUND = "04";
    public static final String OPERATION_NOT_AVAILABLE_FOR_ACQUIRER = "05";
    public static final String PAYMENT_APP_COULD_NOT_BE_CONTACTED = "06";
    public static final String ACQUIRER_CONNECTION_PROBLEM = "07";
    public static final String INVALID_CREDENTIALS = "08";
    public static final String PERMISSIONS_NOT_VALID = "09";
    public static final String TERMINAL_BLOCKED = "10";
    public static final String TRANSACTION_PENDING = "11";
    public static final String INVALID_THEME = "12";
    public static final String BUSY = "13";
    public static final String INTERNAL_ERROR = "99";
}
