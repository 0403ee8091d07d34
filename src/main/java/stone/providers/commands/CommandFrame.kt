package stone.providers.commands

/**
 * The pinpad's serial framing: SYN, the command text, ETB, and a CRC-16 (CCITT, initial 0) over
 * the text and the ETB. The pinpad acknowledges a frame with ACK or asks for it again with NAK;
 * CAN aborts a blocking command.
 */
internal object CommandFrame {
    const val ACK = 0x06
    const val NAK = 0x15
    const val SYN = 0x16
    const val ETB = 0x17
    const val CAN = 0x18
    const val EOT = 0x04

    fun frame(text: String): ByteArray {
        val body = text.toByteArray(Charsets.ISO_8859_1) + ETB.toByte()
        val crc = crc16(body)
        return byteArrayOf(SYN.toByte()) + body + byteArrayOf((crc shr 8).toByte(), crc.toByte())
    }

    fun crc16(data: ByteArray): Int {
        var crc = 0
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            crc = crc and 0xFFFF
        }
        return crc
    }
}
