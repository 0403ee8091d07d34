/*
 * Implements the cache contract over one private SharedPreferences file. Each save opens an
 * editor, puts one value and applies it. Each read returns a fixed default for a missing key. The
 * companion exposes key names for callers.
 */
package stone.utils

import android.content.Context

/**
 * The SDK's key-value cache, kept in the app's shared preferences.
 */
class CacheHelper(context: Context) : CacheHelperContract {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun save(key: String, value: Boolean) {
        // apply writes to disk in the background, while the new value is readable from this
        // preferences object at once.
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun save(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    override fun save(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * An unknown key reads as "".
     */
    override fun readString(key: String): String = preferences.getString(key, "") ?: ""

    /**
     * A missing key reads as 0, and in readBoolean as false, the same as a stored zero or false.
     */
    override fun readLong(key: String): Long = preferences.getLong(key, 0L)

    override fun readBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    companion object {
        private const val PREFERENCES_NAME = "stone_sdk_cache"
        const val KEY_REQUEST_SUCCEEDED = "KEY_REQUEST_SUCCEEDED"
        const val KEY_RECOMMENDED_VERSION = "KEY_RECOMMENDED_VERSION"
        const val KEY_REQUIRED_VERSION = "KEY_REQUIRED_VERSION"
        const val KEY_TIMESTAMP = "KEY_TIMESTAMP"
    }
}
