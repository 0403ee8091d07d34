package stone.utils

/**
 * EMV helpers.
 */
object SharedLibraryUtils {

    /**
     * Parses BER-TLV hex text into a map of tag (upper-case hex) to value (hex). Constructed tags
     * are opened, so the tags inside them are in the map too. Null or malformed input gives what
     * could be read before the fault.
     */
    @JvmStatic
    fun getTlvAsMap(hexTlv: String?): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        if (hexTlv.isNullOrEmpty()) return result
        parse(hexTlv.uppercase(), result)
        return result
    }

    private fun parse(hex: String, result: MutableMap<String, String>) {
        var i = 0
        while (i + 2 <= hex.length) {
            val tagStart = i
            val firstByte = hex.substring(i, i + 2).toIntOrNull(16) ?: return
            i += 2
            if (firstByte == 0x00 || firstByte == 0xFF) continue // padding
            if (firstByte and 0x1F == 0x1F) {
                // multi-byte tag: following bytes while bit 8 is set
                while (i + 2 <= hex.length) {
                    val b = hex.substring(i, i + 2).toIntOrNull(16) ?: return
                    i += 2
                    if (b and 0x80 == 0) break
                }
            }
            val tag = hex.substring(tagStart, i)
            if (i + 2 > hex.length) return
            var length = hex.substring(i, i + 2).toIntOrNull(16) ?: return
            i += 2
            if (length and 0x80 != 0) {
                val lengthBytes = length and 0x7F
                if (i + lengthBytes * 2 > hex.length) return
                length = if (lengthBytes == 0) 0 else hex.substring(i, i + lengthBytes * 2).toIntOrNull(16) ?: return
                i += lengthBytes * 2
            }
            if (length < 0 || i + length * 2L > hex.length) return
            val value = hex.substring(i, i + length * 2)
            i += length * 2
            result[tag] = value
            if (firstByte and 0x20 != 0) parse(value, result)
        }
    }
}
