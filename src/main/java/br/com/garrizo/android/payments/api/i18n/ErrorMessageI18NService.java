/*
 * Loads key/value message pairs from one or more XML resources into an in-memory map and serves
 * lookups from it. load must succeed before any getter is called; until then the getters throw.
 * Each entry element supplies a key attribute, and its text becomes the value. Resources are read
 * in order into one map, so a key repeated in a later resource overwrites the earlier value.
 */
package br.com.garrizo.android.payments.api.i18n;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * I18NService implementation for error messages, read from <tt>entry</tt>
 * tags of a <tt>map</tt> tag inside xml resource files.
 */
public class ErrorMessageI18NService implements I18NService {

	private Map<String, String> loadedKeys;
	private Context context;
	private int[] xmlRes;

	public ErrorMessageI18NService(Context context, int... xmlRes) {
		this.context = context;
		this.xmlRes = xmlRes;
	}

	@Override
	public void load() {
		// A non-null map means an earlier load ran, so repeat calls do nothing; a failed load
		// resets the map to null so that load can be retried.
		if (isLoaded()) {
			return;
		}
		loadedKeys = new HashMap<String, String>();

		for (final int res : xmlRes) {
			XmlResourceParser xml = context.getResources().getXml(res);

			String keyName = null;
			String value = null;
			try {
				for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml
						.next()) {
					if (event == XmlPullParser.START_DOCUMENT) {
						Log.d("ErrorUtils", "Start document");
					} else if (event == XmlPullParser.START_TAG) {
						// map tags are skipped, and any tag other than entry is ignored.
						if (!xml.getName().equals("map")) {
							if (xml.getName().equals("entry")) {
								keyName = xml.getAttributeValue(null, "key");
								if (keyName == null) {
									xml.close();
									throw new Exception(
											"Error parsing error file "
													+ xml.getName()
													+ ": null key");
								}
							}
						}
					} else if (event == XmlPullParser.END_TAG) {
						if (xml.getName().equals("entry")) {
							// On each closing entry tag the pair is stored and both variables are
							// reset; an entry with no text stores a null value, and text outside
							// an entry is ignored because keyName is null there.
							loadedKeys.put(keyName, value);
							keyName = null;
							value = null;
						}
					} else if (event == XmlPullParser.TEXT) {
						if (keyName != null) {
							value = xml.getText();
						}
					}
				}
			} catch (Exception e) {
				// Discards the partly filled map so that isLoaded reports false and the getters
				// keep throwing; the parse error is rethrown unchecked.
				loadedKeys = null;
				throw new RuntimeException(e);
			} finally {
				xml.close();
			}
			
		}

	}

	@Override
	public void reload() {
		loadedKeys = null;
		load();
	}

	@Override
	public boolean isLoaded() {
		return loadedKeys != null;
	}

	@Override
	public String getString(String i18NKey) {
		checkIfLoaded();
		return loadedKeys.get(i18NKey);
	}
	
	@Override
	public String getStringOrElse(String i18NKey, String erroString) {
		checkIfLoaded();
		// containsKey separates a key mapped to null, which returns null, from a missing key,
		// which returns the fallback.
		return loadedKeys.containsKey(i18NKey) ? loadedKeys.get(i18NKey)
				: erroString;
	}
	
	@Override
	public String getStringOrElseKey(String i18NKey, String alternativeI18NKey) {
		checkIfLoaded();
		// If the alternative key is also missing, the result is null.
		return loadedKeys.containsKey(i18NKey) ? loadedKeys.get(i18NKey)
				: loadedKeys.get(alternativeI18NKey);
	}

	
	private void checkIfLoaded(){
		if (!isLoaded()) {
			throw new RuntimeException(
					"Service isn't loaded or an error occurred loading resources. Try to call load() method");
		}
	}

}
