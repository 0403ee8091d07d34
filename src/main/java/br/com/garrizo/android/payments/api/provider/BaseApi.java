/*
 * Base for the provider APIs: it holds the Context given at construction for subclasses, and
 * declares an unchecked NoResultException with the usual RuntimeException constructors.
 */
package br.com.garrizo.android.payments.api.provider;

import android.content.Context;

public abstract class BaseApi {

	private Context mContext;
	
	protected BaseApi( Context context ) {
		mContext = context;
	}
	
	protected Context getContext() {
		return mContext;
	}
	
	public static class NoResultException extends RuntimeException {

		public NoResultException() {
		}

		public NoResultException(String detailMessage) {
			super(detailMessage);
		}

		public NoResultException(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}

		public NoResultException(Throwable throwable) {
			super(throwable);
		}

	}
	
}
