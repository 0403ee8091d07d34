/*
 * Unchecked error thrown when an intent query finds no matching service.
 */
package br.com.garrizo.android.payments.api.exception;

@Deprecated
public class ServiceNotFoundException extends RuntimeException {

	public ServiceNotFoundException() {
		super("Intent used to resolve didn't match any service");
	}

}
