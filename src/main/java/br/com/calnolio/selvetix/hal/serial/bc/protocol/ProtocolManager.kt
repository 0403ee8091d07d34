package br.com.calnolio.selvetix.hal.serial.bc.protocol

import br.com.calnolio.selvetix.hal.serial.bc.comm.Comm
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * The BC pinpad protocol: a message travels as SYN, its text, ETB and a CRC-16 (CCITT) of the text
 * and ETB; the receiver acknowledges (ACK) or asks again (NAK); CAN aborts a blocking command.
 * A command's text is its id followed by each parameter as a three-digit length and the value; an
 * answer's text is the id, a three-digit result code and the output (length-prefixed).
 */
class ProtocolManager(private val comm: Comm) : Protocol {

    @Volatile
    private var aborted = false

    override fun start() {
        aborted = false
    }

    override fun send(message: ProtocolMessage) {
        val text = message.command + message.params.joinToString("") { "%03d".format(it.length) + it }
        val body = text.toByteArray(Charsets.ISO_8859_1) + ETB.toByte()
        val crc = crc16(body)
        val frame = byteArrayOf(SYN.toByte()) + body + byteArrayOf((crc shr 8).toByte(), crc.toByte())
        repeat(MAX_TRIES) {
            comm.write(frame)
            when (comm.read(ACK_TIMEOUT_MS)) {
                ACK -> return
                -1 -> throw IOException("No answer to ${message.command}")
                else -> Unit
            }
        }
        throw IOException("Pinpad refused ${message.command}")
    }

    override fun receive(): ProtocolMessage {
        while (true) {
            if (aborted) throw IOException("Aborted")
            var b = comm.read(READ_TIMEOUT_MS)
            if (b == -1) continue
            if (b == EOT) throw IOException("Command aborted by the pinpad")
            if (b != SYN) continue
            val body = ByteArrayOutputStream()
            do {
                b = comm.read(READ_TIMEOUT_MS)
                if (b == -1) throw IOException("Incomplete message")
                body.write(b)
            } while (b != ETB)
            val crc = (comm.read(READ_TIMEOUT_MS) shl 8) or comm.read(READ_TIMEOUT_MS)
            val bytes = body.toByteArray()
            if (crc16(bytes) != crc) {
                comm.write(byteArrayOf(NAK.toByte()))
                continue
            }
            comm.write(byteArrayOf(ACK.toByte()))
            val text = String(bytes, 0, bytes.size - 1, Charsets.ISO_8859_1)
            val command = text.take(3)
            val status = text.drop(3).take(3)
            val rest = text.drop(6)
            val output = if (rest.length >= 3) rest.drop(3).take(rest.take(3).toIntOrNull() ?: rest.length) else rest
            return ProtocolMessage(command, params = arrayOf(status, output))
        }
    }

    override fun abort() {
        aborted = true
        try {
            comm.write(byteArrayOf(CAN.toByte()))
        } catch (e: IOException) {
            // the link is gone; nothing to abort
        }
    }

    private fun crc16(data: ByteArray): Int {
        var crc = 0
        for (byte in data) {
            crc = crc xor ((byte.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
            crc = crc and 0xFFFF
        }
        return crc
    }

    companion object {
        private const val ACK = 0x06
        private const val NAK = 0x15
        private const val SYN = 0x16
        private const val ETB = 0x17
        private const val CAN = 0x18
        private const val EOT = 0x04
        private const val MAX_TRIES = 3
        private const val ACK_TIMEOUT_MS = 2000L
        private const val READ_TIMEOUT_MS = 1000L
    }
}
