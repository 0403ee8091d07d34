/*
 * Contract for typed saves and reads by string key; the save overload is chosen by the value's
 * static type.
 */
package stone.utils

/**
 * Small key-value cache of the SDK.
 */
interface CacheHelperContract {
    fun save(key: String, value: Boolean)
    fun save(key: String, value: String)
    fun save(key: String, value: Long)
    fun readString(key: String): String
    fun readLong(key: String): Long
    fun readBoolean(key: String): Boolean
}
