/*
 * Moves objects in and out of Android Bundles. toBundle wraps the value with Parceler and stores
 * it under a key, "payload" unless one is given, and fromBundle reads the Parcelable back under
 * the same key and unwraps it. The String and Long helpers store plain values.
 */
package br.com.garrizo.android.payments.api.utils;

import android.os.Bundle;

import java.util.Objects;

import org.parceler.Parcels;

public final class DataUtils {

    public static final String KEY_PAYLOAD = "payload";

    private DataUtils() {
        throw new UnsupportedOperationException("Utility class");
    }

    public static Bundle toBundle(Object data) {
        return toBundle(data, KEY_PAYLOAD);
    }

    public static Bundle toBundle(Object data, String key) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, Parcels.wrap(data));
        return bundle;
    }

    public static Bundle toBundleString(String data, String key) {
        Bundle bundle = new Bundle();
        bundle.putString(key, data);
        return bundle;
    }

    public static Bundle toBundleLong(Long data, String key) {
        Bundle bundle = new Bundle();
        // putLong takes a primitive, so data must be non-null.
        bundle.putLong(key, data);
        return bundle;
    }

    public static Bundle toBundleLong(Long data) {
        return toBundleLong(data, KEY_PAYLOAD);
    }

    public static <T> T fromBundle(Class<T> type, Bundle bundle) {
        return fromBundle(type, bundle, KEY_PAYLOAD);
    }

    public static <T> T fromBundle(Class<T> type, Bundle bundle, String key) {
        Objects.requireNonNull(bundle, "Bundle should not be null");
        // Setting the type's class loader lets the Bundle find the wrapper class when it unparcels
        // its contents.
        bundle.setClassLoader(type.getClassLoader());
        return Parcels.unwrap(bundle.getParcelable(key));
    }

    public static <T> T fromBundle(Bundle bundle, String key) {
        Objects.requireNonNull(bundle, "Bundle should not be null");
        return Parcels.unwrap(bundle.getParcelable(key));
    }
}
