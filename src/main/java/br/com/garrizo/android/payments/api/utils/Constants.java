package br.com.garrizo.android.payments.api.utils;

/**
 * Constantes de utilização do PaymentsAPI
 */
public final class Constants {

	/**
	 * Tag for Log calls of the PaymentsAPI.
	 */
	public static final String TAG = "PaymentsAPI";
	
	private Constants() {
	}
	
}
