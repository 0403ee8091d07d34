/*
 * Names the payments content provider URI and its column keys, and builds the payments URI and a
 * projection listing every column.
 */
package br.com.garrizo.android.payments.api.provider;

import android.net.Uri;

public class PaymentContract {

	public static final String CONTENT_URI = "content://br.com.garrizo.android.payments.provider";

	/**
	 * The string values are the provider's column names; the constant names do not always match
	 * them, for example PAYMENT_DATE is "date" and PAYMENT_STATUS is "status".
	 */
	public static class column {
		public static final String ID = "id";
		public static final String VALUE = "value";
		public static final String PAYMENT_TYPE = "paymentType";
		public static final String INSTALLMENTS = "installments";
		public static final String ACQUIRER_ID = "acquirerId";
		public static final String ACQUIRER_NAME = "acquirerName";
		public static final String ACQUIRER_RESPONSE_CODE = "acquirerResponseCode";
		public static final String ACQUIRER_RESPONSE_DATE = "acquirerResponseDate";
		public static final String ACQUIRER_AUTHORIZATION_NUMBER = "acquirerAuthorizationNumber";
		public static final String CARD_BRAND = "cardBrand";
		public static final String CARD_BIN = "cardBin";
		public static final String CARD_PAN_LAST_4_DIGITS = "cardPanLast4Digits";
		public static final String CAPTURE_TYPE = "captureType";
		public static final String RECEIPT_CLIENT = "receiptClient";
		public static final String RECEIPT_MERCHANT = "receiptMerchant";
		public static final String PAYMENT_DATE = "date";
		public static final String PAYMENT_STATUS = "status";
	}

	public static Uri getUri() {
		return Uri.parse(CONTENT_URI);
	}

	public static Uri.Builder getUriBuilder() {
		// Gives the base URI followed by the single segment payments, returned as a builder so
		// that callers can add IDs or query parameters.
		return getUri().buildUpon().appendPath("payments");
	}

	/**
	 * Builds a new array on each call, so callers may change it freely; it lists all seventeen
	 * column constants in declaration order.
	 */
	public static final String[] getDefaultFields() {
		return new String[] { column.ID, column.VALUE, column.PAYMENT_TYPE,
				column.INSTALLMENTS, column.ACQUIRER_ID, column.ACQUIRER_NAME,
				column.ACQUIRER_RESPONSE_CODE, column.ACQUIRER_RESPONSE_DATE,
				column.ACQUIRER_AUTHORIZATION_NUMBER, column.CARD_BRAND,
				column.CARD_BIN, column.CARD_PAN_LAST_4_DIGITS,
				column.CAPTURE_TYPE, column.RECEIPT_CLIENT,
				column.RECEIPT_MERCHANT, column.PAYMENT_DATE,
				column.PAYMENT_STATUS };
	}

}
