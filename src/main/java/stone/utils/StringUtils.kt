/*
 * Treats null and whitespace-only text as empty, e.g. "  " counts as empty.
 */
package stone.utils

object StringUtils {

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value == null || value.trim().isEmpty()
}
