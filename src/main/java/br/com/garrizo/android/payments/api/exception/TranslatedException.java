/*
 * Exception whose message is looked up by an optional error key, falling back to the raw message
 * text. getMessage and toString both delegate to getTranslatedMessage, so every log line or
 * display of the exception goes through the lookup.
 */
package br.com.garrizo.android.payments.api.exception;

import br.com.garrizo.android.payments.api.utils.ErrorUtils;

@Deprecated
public class TranslatedException extends Exception {

	private String errorKey;
	protected String errorMessage;

	public TranslatedException() {
		super();
	}

	public TranslatedException(Throwable cause) {
		super(cause);
	}

	public TranslatedException(String errorMessage) {
		super(errorMessage);
		this.errorMessage = errorMessage;
	}

	public TranslatedException(String errorMessage, String errorKey) {
		super(errorMessage);
		this.errorMessage = errorMessage;
		this.errorKey = errorKey;
	}

	public TranslatedException(String errorMessage, Throwable cause,
			String errorKey) {
		super(errorMessage, cause);
		this.errorMessage = errorMessage;
		this.errorKey = errorKey;
	}

	public TranslatedException(String errorMessage, Throwable cause) {
		super(errorMessage, cause);
		this.errorMessage = errorMessage;
	}

	public String getTranslatedMessage() {
		// Precedence is the ErrorUtils text for errorKey, then errorMessage, then the fixed
		// "INTERNAL ERROR". For example, the Throwable-only constructor leaves errorMessage null,
		// so without a key match that constant is returned.
		String translatedMessage = ErrorUtils.getMessage(errorKey);
		if (translatedMessage == null) {
			translatedMessage = errorMessage;
		}
		if (translatedMessage == null) {
			translatedMessage = "INTERNAL ERROR";
		}
		return translatedMessage;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}

	@Override
	public String getMessage() {
		return getTranslatedMessage();
	}

	@Override
	public String toString() {
		return getMessage();
	}

	public String getErrorKey() {
		return errorKey;
	}

}
