/*
 * Converts between a plain key-value map and ContentValues. toContentValues accepts only six value
 * types and throws on any other. toMap copies back only non-null values, so a null entry is lost
 * in a round trip.
 */
package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.content.ContentValues

fun Map<String, Any>.toContentValues(): ContentValues {
    val contentValues = ContentValues()

    for ((key, value) in this) {
        // A Float, a nested Map or any other type stops the whole conversion with
        // IllegalArgumentException.
        when (value) {
            is String -> contentValues.put(key, value)
            is Int -> contentValues.put(key, value)
            is Boolean -> contentValues.put(key, value)
            is Long -> contentValues.put(key, value)
            is Double -> contentValues.put(key, value)
            is Byte -> contentValues.put(key, value)
            else -> throw IllegalArgumentException("Value must be of the types: String, Int, Boolean, Long, Double, Byte. Provided type is ${value.javaClass.name}")
        }
    }

    return contentValues
}

fun ContentValues.toMap(): Map<String, Any> {
    val resultMap = mutableMapOf<String, Any>()
    val valueSet = valueSet()
    for ((key, value) in valueSet) {
        // Null values are skipped because the result map holds non-null Any.
        value?.let { resultMap[key] = it }
    }
    return resultMap
}
