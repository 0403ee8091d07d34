/*
 * Checked exception raised when a client request cannot be made, such as an unbound service, a
 * failed send or a missing request; every constructor passes its arguments unchanged to
 * TranslatedException.
 */
package br.com.garrizo.android.payments.api.exception;

@Deprecated
public class ClientException extends TranslatedException {

	public ClientException() {
		super();
	}

	public ClientException(String errorMessage) {
		super(errorMessage);
	}

	public ClientException(String errorMessage, Throwable cause,
			String errorKey) {
		super(errorMessage, cause, errorKey);
	}

	public ClientException(String errorMessage, Throwable cause) {
		super(errorMessage, cause);
	}

	public ClientException(String errorMessage, String errorKey) {
		super(errorMessage, errorKey);
	}

	public ClientException(Throwable cause) {
		super(cause);
	}

}
