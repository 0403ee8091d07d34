/*
 * Parses a fixed-width command response. Characters 0 to 2 hold the command id and 3 to 5 the
 * numeric response code. A cursor then walks through the payload, and each read consumes exactly
 * the requested width.
 */
package stone.providers

import stone.utils.StringUtils

// By default reading starts right after the command id and the response code
internal class GenericCommandResponseReader(val response: String, var position: Int = INDEX_RESPONSE_CODE_END) {

    companion object {
        private const val INDEX_COMMAND_ID_START = 0
        private const val INDEX_COMMAND_ID_END = 3
        private const val INDEX_RESPONSE_CODE_START = 3
        private const val INDEX_RESPONSE_CODE_END = 6

        internal fun id(response: String): String {
            return response.substring(INDEX_COMMAND_ID_START, INDEX_COMMAND_ID_END)
        }

        /**
         * For example, with "123005…" id returns "123" and status returns 5.
         */
        internal fun status(response: String): Int {
            return response.substring(INDEX_RESPONSE_CODE_START, INDEX_RESPONSE_CODE_END).toInt()
        }
    }

    /**
     * For example, at position 6, readString(4) returns characters 6 to 9 and leaves position at
     * 10. Reading past the end throws before the cursor moves.
     */
    internal fun readString(length: Int): String {
        val result = response.substring(position, position + length)
        goToIndex(length)
        return result
    }

    /**
     * Parses with toLong, so a blank or non-numeric field throws NumberFormatException.
     */
    internal fun readLong(length: Int): Long? {
        return readString(length).toLong()
    }

    internal fun readInt(length: Int): Int {
        val stringValue = readString(length)
        return when {
            StringUtils.isEmpty(stringValue) -> 0
            else -> stringValue.toInt()
        }
    }

    /**
     * Consumes one character: "0" gives false and any other digit gives true.
     */
    internal fun readBoolean(): Boolean {
        return readString(1).toInt() != 0
    }

    private fun goToIndex(length: Int) {
        position += length
    }
}
