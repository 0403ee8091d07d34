/*
 * Holds the content URI string, authority and column names of the configuration provider, and
 * builds URIs for its configuration path.
 */
package br.com.garrizo.android.payments.api.provider;

import android.net.Uri;

public class ConfigurationStoreContract {
	
	public static final String CONTENT_URI = "content://br.com.garrizo.android.configuration.provider";
	public static final String CONFIGURATION = "configuration";
	public static final String AUTHORITY = "br.com.garrizo.android.configuration.provider";
	
	public static class column {
		public static final String KEY = "id";
		public static final String VALUE = "value";
	}

	
	public static Uri getUri() {
		return Uri.parse(CONTENT_URI);
	}
	
	public static Uri.Builder getUriBuilder() {
		// Appends one segment, giving the base URI followed by /configuration; callers can then
		// add more segments or query parameters.
		return getUri().buildUpon().appendPath( CONFIGURATION ); 
	}
	
}
